/*
 * Envelope of the user-centre calls: the gateway shape without subCode, with the payload type
 * chosen by the caller.
 */
package com.valrivel.lib_base.bean;

/**
 * Response of the user centre: {"code":"200","message":"...","data":...}.
 */
public class BaseUserResponse<T> {
    private String code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // Constant-first equals keeps a null code from throwing; it simply means failure.
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
