/*
 * Read-only holder of a reply's success flag and message; no setter or constructor assigns them.
 */
package com.solrino.module_notify.bean;

/**
 * Reply to mcs/message/v1.
 */
public class PublishResultBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
