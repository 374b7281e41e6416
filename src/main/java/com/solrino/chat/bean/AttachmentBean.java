/*
 * Setter-only holder of an uploaded file's name, type and rcode, each stored exactly as given with
 * no checks.
 */
package com.solrino.chat.bean;

/**
 * A file the upload server has taken: its name, type (P picture, A audio) and rcode.
 */
public class AttachmentBean {
    private String name;
    private String fileType;
    private String rcode;

    public void setName(String name) {
        this.name = name;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
}
