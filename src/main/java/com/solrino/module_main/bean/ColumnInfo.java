/*
 * Keeps the four strings given to the constructor and returns them unchanged through getters.
 */
package com.solrino.module_main.bean;

/**
 * A column (top tab) of the home page: its page path and style ("activity" opens as a page).
 */
public class ColumnInfo {
    String id;
    String columnsName;
    String path;
    String style;

    /**
     * No argument is checked; null values are stored as they are and returned later.
     */
    public ColumnInfo(String id, String columnsName, String path, String style) {
        this.id = id;
        this.columnsName = columnsName;
        this.path = path;
        this.style = style;
    }

    public String getId() {
        return id;
    }

    public String getColumnsName() {
        return columnsName;
    }

    public String getPath() {
        return path;
    }

    public String getStyle() {
        return style;
    }
}
