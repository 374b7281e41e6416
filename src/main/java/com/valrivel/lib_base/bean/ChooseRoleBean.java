/*
 * Parsed list of accounts a parent can switch to. isSuccess gates reading data, which holds one
 * entry per account.
 */
package com.valrivel.lib_base.bean;

import java.util.List;

/**
 * The accounts (children) a parent may switch between.
 */
public class ChooseRoleBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public boolean isSuccess() {
        // A null code counts as failure rather than throwing.
        return "200".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Read-only entry with user name, business user name and role, each null when the response
     * leaves it out.
     */
    public static class DataBean {
        private String username;
        private String bizUsername;
        private String bizRole;

        public String getUsername() {
            return username;
        }

        public String getBizUsername() {
            return bizUsername;
        }

        public String getBizRole() {
            return bizRole;
        }
    }
}
