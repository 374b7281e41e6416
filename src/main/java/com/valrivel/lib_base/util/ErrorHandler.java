/*
 * Turns Retrofit HTTP failures into the project's own HttpException, which carries the status code
 * and a display message; any other Throwable is passed through unchanged.
 */
package com.valrivel.lib_base.util;

import retrofit2.HttpException;

public class ErrorHandler {

    /**
     * These status codes are used only as case labels in handle.
     */
    private static final int BAD_REQUEST = 400;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int METHOD_NOT_ALLOWED = 405;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int CONFLICT = 409;
    private static final int PRECONDITION_FAILED = 412;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * Null fails the instanceof check, so it is returned as is.
     */
    public static Throwable handle(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The Retrofit exception is kept as the cause, next to its status code.
            com.valrivel.lib_base.exception.HttpException simpleHttpException = new com.valrivel.lib_base.exception.HttpException(throwable, httpException.code());
            // Every listed case falls through to default, so any code, such as 404 or 418, gets
            // the same fixed text followed by that number.
            switch (httpException.code()) {
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    simpleHttpException.setDisplayMessage("网络错误" + httpException.code());
                    break;
            }
            return simpleHttpException;
        }
        return throwable;
    }
}
