/*
 * Pairs the reply message with one Shoukebao object as its data.
 */
package com.solrino.module_main.bean;

/**
 * Reply of /appnode/queryClassHourPackByUserName: the teacher's class-hour pack.
 */
public class ShoukebaoResult {
    String message;
    Shoukebao data;

    public String getMessage() {
        return message;
    }

    public Shoukebao getData() {
        return data;
    }
}
