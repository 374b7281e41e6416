/*
 * Generic envelope around each reply; T is the type of data, and code and subCode carry the
 * server's status beside it.
 */
package com.valrivel.common.network.beans;

/**
 * The server's common envelope: {"code":200,"subCode":200,"data":...}.
 */
public class BaseResponse<T> extends BaseBean {
    private int code;
    private int subCode;
    private T data;

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public T getData() {
        return data;
    }
}
