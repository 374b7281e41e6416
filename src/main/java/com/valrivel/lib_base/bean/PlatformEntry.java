/*
 * Read-only platform config wrapper; callers must check getData() for null before reading the
 * host.
 */
package com.valrivel.lib_base.bean;

/**
 * Platform config; data.host is the platform code of the business pop-ups.
 */
public class PlatformEntry {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String host;

        public String getHost() {
            return host;
        }
    }
}
