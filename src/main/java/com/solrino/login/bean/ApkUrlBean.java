/*
 * Maps a reply whose data key holds one address string.
 */
package com.solrino.login.bean;

/**
 * The download address of an app version, in data.
 */
public class ApkUrlBean {
    private String data;

    public String getData() {
        return data;
    }
}
