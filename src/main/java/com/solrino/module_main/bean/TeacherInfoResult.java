/*
 * Pairs the reply message with one TeacherInfo object as its data.
 */
package com.solrino.module_main.bean;

/**
 * Reply of /appnode/userInfo.
 */
public class TeacherInfoResult {
    String message;
    TeacherInfo data;

    public String getMessage() {
        return message;
    }

    public TeacherInfo getData() {
        return data;
    }
}
