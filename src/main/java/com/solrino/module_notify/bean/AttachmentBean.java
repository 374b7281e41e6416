/*
 * Plain holder with a getter and a setter for each field, so it can be built from JSON and then
 * have url set without touching the rest.
 */
package com.solrino.module_notify.bean;

/**
 * One attachment of a notice, as the "attachment" JSON list holds it; url is filled locally with
 * the signed download address.
 */
public class AttachmentBean {
    private String name;
    private String fileType;
    private String rcode;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
