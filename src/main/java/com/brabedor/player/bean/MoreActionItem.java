/*
 * Mutable holder for one more-menu entry, filled field by field through setters and read back
 * through getters. Nothing here checks type against its allowed values or parses the url, and
 * every field is null until set.
 */
package com.brabedor.player.bean;

import org.json.JSONObject;

/**
 * One item of the "more" menu as the page sends it: type web / native / api-get / api-post, the
 * url it acts on, and optional share extra and stat payload.
 */
public class MoreActionItem {
    String id;
    String title;
    String icon;
    String type;
    String url;
    String icon_black;
    /**
     * Kept as a raw JSONObject, as stat below is; none of their keys is read in this class.
     */
    JSONObject extra;
    JSONObject stat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon_black() {
        return icon_black;
    }

    public void setIcon_black(String icon_black) {
        this.icon_black = icon_black;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public JSONObject getStat() {
        return stat;
    }

    public void setStat(JSONObject stat) {
        this.stat = stat;
    }
}
