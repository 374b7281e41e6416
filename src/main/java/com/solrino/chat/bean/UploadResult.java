/*
 * Maps the upload reply. Only msg and data have fields, so Gson skips the code key.
 */
package com.solrino.chat.bean;

/**
 * The upload server's reply {code, msg, data{fileName, fileType, rcode}}.
 */
public class UploadResult {
    private String msg;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fileName;
        private String fileType;
        /**
         * The handle of the stored file. A picture message keeps it in picPath with picPathType
         * set to 1.
         */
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
