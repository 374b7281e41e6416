/*
 * Read-only holder of a list response; nothing in the class ever assigns code, message or data, so
 * callers must be ready for null in each.
 */
package com.valrivel.lib_base.base;

import java.util.List;

/**
 * Response whose data is a list: {"code":"200","message":"...","data":[...]}.
 */
public class BaseResult<T> {
    private String code;
    private String message;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
