/*
 * Generic gateway envelope whose payload type T is chosen by the caller. Success is judged by the
 * top-level code alone.
 */
package com.valrivel.lib_base.bean;

/**
 * The gateway's response envelope: {"code":"200","subCode":"...","message":"...","data":...}.
 */
public class BaseRequestBean<T> {
    private String code;
    private String subCode;
    private String message;
    private T data;

    public boolean isSuccess() {
        // The code is compared as the text "200", and the constant comes first, so a null or
        // absent code counts as failure instead of throwing.
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
