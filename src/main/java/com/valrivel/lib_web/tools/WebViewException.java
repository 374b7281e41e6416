/*
 * Carries an int code beside the message, so callers can read it with getCode() and branch on the
 * kind of failure.
 */
package com.valrivel.lib_web.tools;

/**
 * Failure of a web action; code 3 means no app handles the request.
 */
public class WebViewException extends Exception {

    private final int code;

    public WebViewException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
