/*
 * Envelope whose data is bare text, the signature; read getData only after isSuccess returns true.
 */
package com.valrivel.lib_base.bean;

/**
 * Signature for a file upload or download; data is the sign.
 */
public class UploadSignBean {
    private String code;
    private String message;
    private String data;

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
