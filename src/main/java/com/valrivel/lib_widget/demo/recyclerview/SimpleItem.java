/*
 * Holds one display name for SimpleAdapter rows; it stays null until setName is called.
 */
package com.valrivel.lib_widget.demo.recyclerview;

public class SimpleItem {
    String name;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
