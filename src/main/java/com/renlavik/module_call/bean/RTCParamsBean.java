/*
 * Response body of the usersig request: a status code, a message, and the signing data as a
 * UserSign.
 */
package com.renlavik.module_call.bean;

import com.renlavik.module_call.model.UserSign;

/**
 * RTC 参数（usersig 返回体）
 */
public class RTCParamsBean {
    private int code;
    private String message;
    private UserSign data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserSign getData() {
        return data;
    }
}
