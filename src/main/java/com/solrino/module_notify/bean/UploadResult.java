/*
 * Read-only wrapper whose getData hands back a nested DataBean; that bean exposes three string
 * fields through getters, and neither class declares setters or constructors.
 */
package com.solrino.module_notify.bean;

/**
 * Reply of the file upload: the stored file's name, type and rcode.
 */
public class UploadResult {
    /**
     * Null by default, so callers must check it before reaching into the nested getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an outer UploadResult instance.
     */
    public static class DataBean {
        private String fileName;
        private String fileType;
        private String rcode;

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public String getRcode() {
            return rcode;
        }
    }
}
