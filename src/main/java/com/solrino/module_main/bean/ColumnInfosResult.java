/*
 * Pairs the reply message with its list of columns; either one is null unless filled.
 */
package com.solrino.module_main.bean;

import java.util.List;

/**
 * Reply of /appnode/columns.
 */
public class ColumnInfosResult {
    String message;
    List<ColumnInfo> data;

    public String getMessage() {
        return message;
    }

    public List<ColumnInfo> getData() {
        return data;
    }
}
