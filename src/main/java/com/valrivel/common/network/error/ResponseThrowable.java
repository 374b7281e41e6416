package com.valrivel.common.network.error;

/**
 * A failed request as ApiObserver.onFailure gets it: the cause, a code and the message to show.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    public String getLocalMessage() {
        return message;
    }
}
