package com.solrino.module_web.bean;

/**
 * A finished voice recording, sent to the page as JSON {path, size, type}.
 */
public class AudioRecordResult {
    private String path;
    private long size;
    private String type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
