/*
 * Read-only version response, except for apkUrl, which has a setter so a later request can store
 * the download address in the same object.
 */
package com.valrivel.lib_base.bean;

/**
 * The newest app version; apkUrl is filled in from a second request.
 */
public class VersionInfoDetail {
    private String code;
    private String message;
    private Data data;

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        /**
         * The version is text, so comparing it with the installed version is left to the caller.
         */
        private String version;
        private String publishText;
        private String apkUrl;
        /**
         * false unless the response sets it.
         */
        private boolean forceUpdate;

        public String getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public String getPublishText() {
            return publishText;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
