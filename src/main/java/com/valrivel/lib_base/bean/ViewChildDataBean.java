/*
 * Read-only entry of a configured page. All six values are text, id included, and any of them is
 * null when the config leaves it out.
 */
package com.valrivel.lib_base.bean;

/**
 * An entry of a configured page (home top navigation, "me" groups): eid is its statistics event.
 */
public class ViewChildDataBean {
    private String id;
    private String eid;
    private String title;
    private String icon;
    private String path;
    private String style;

    public String getId() {
        return id;
    }

    public String getEid() {
        return eid;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public String getStyle() {
        return style;
    }
}
