/*
 * Holds one int type with a getter and a setter; it is 0 until set.
 */
package com.solrino.module_main.bean;

/**
 * Demo list row of a given type.
 */
public class ListItemBean {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
