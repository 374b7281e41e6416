/*
 * Read-only response naming an area and its domains; the domains value is a Domain from this
 * package.
 */
package com.valrivel.lib_base.bean;

/**
 * The service domains of an area.
 */
public class SelectAreaDomainBean {
    /**
     * Unlike most envelopes here it has no isSuccess, so callers compare getCode themselves.
     */
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private Domain domains;

        public String getName() {
            return name;
        }

        public Domain getDomains() {
            return domains;
        }
    }
}
