/*
 * Read-only holder of the parsed reply: result codes as sent and a list of types in tab order.
 */
package com.solrino.module_notify.bean;

import java.util.List;

/**
 * Template types (mcs/tpl/type/v1): one tab each, its id is the pid of its templates.
 */
public class MouldTypeBean {
    private int code;
    private int subCode;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a string; MouldFragment.newInstance receives it unchanged.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
