/*
 * Plain data holder for one horizontal-menu entry, made up of a code, a type, an icon URL and a
 * title; the adapter reads the title and icon URL for display.
 */
package com.solrino.module_main.ui.view.horizontal_menu;

// 横拉菜单的一项
public class HorizontalMenuItem {


    public HorizontalMenuItem() {
    }

    public HorizontalMenuItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * The fields are package-private. The two-argument constructor sets only type and title, so
     * code and iconUrl stay null until their setters run.
     */
    String code;
    int type;
    String iconUrl;
    String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
