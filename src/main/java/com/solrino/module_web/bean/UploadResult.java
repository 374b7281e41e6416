package com.solrino.module_web.bean;

/**
 * Upload server's reply {code, msg, data}, passed on to the page.
 */
public class UploadResult {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }
}
