/*
 * Read-only result of a class-circle post. Unlike the text codes elsewhere, code here is an int,
 * and data has no fixed type.
 */
package com.valrivel.lib_base.bean;

/**
 * Result of posting to the class circle.
 */
public class ShareBjqReqResult {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // data prints through its own toString, whatever runtime type it has.
        return "ShareBjqReqResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
