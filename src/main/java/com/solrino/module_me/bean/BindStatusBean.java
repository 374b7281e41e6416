/*
 * Holds only the nested flag; a reply without data leaves getData null, and a missing bindState
 * reads as false, the field's default.
 */
package com.solrino.module_me.bean;

/**
 * Answer of the WeChat bind-state query: data.bindState is true while a WeChat account is bound.
 */
public class BindStatusBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean bindState;

        public boolean isBindState() {
            return bindState;
        }
    }
}
