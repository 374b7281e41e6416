/*
 * Carries an HTTP status code together with its cause, plus a message for the user that is set
 * after construction.
 */
package com.valrivel.lib_base.exception;

/**
 * An HTTP failure with its status code and the message shown to the user.
 */
public class HttpException extends Exception {
    private final int code;
    /**
     * Stays null until setDisplayMessage is called; only the code is fixed at construction.
     */
    private String displayMessage;

    public HttpException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int code() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
