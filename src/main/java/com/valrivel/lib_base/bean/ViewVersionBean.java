/*
 * Version holder whose data starts as an empty Data, so getData never returns null unless a parser
 * replaces it; only code has a setter.
 */
package com.valrivel.lib_base.bean;

/**
 * Version of the UI config: {"data":{"version":"v1.0.0","code":"..."}}.
 */
public class ViewVersionBean {
    /**
     * The eager instance lets a fresh object answer getData().getCode() without a null check.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;
        private String code;

        public String getVersion() {
            return version;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
