/*
 * Holds the parsed domain lookup reply. DomainRepository2's lookup accepts it only when code is
 * "200" and data is present, and then takes data's domains as the found Domain. Any other reply
 * has its code and message turned into an error.
 */
package com.solrino.login.bean;

import com.valrivel.lib_base.bean.Domain;

/**
 * The national platform's answer to a domain lookup: the account's area and its domains.
 */
public class NationalServiceBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Domain domains;

        public Domain getDomains() {
            return domains;
        }
    }
}
