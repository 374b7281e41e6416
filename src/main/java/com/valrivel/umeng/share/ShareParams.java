/*
 * Mutable holder that callers fill through setters before passing it to ShareManager. ShareManager
 * reads only the page URL, title, description and icon URL. The activity, platform code and type
 * are kept in package-private fields.
 */
package com.valrivel.umeng.share;

import android.app.Activity;

/**
 * What to share: a web page with title, description and thumbnail.
 */
public class ShareParams {
    final Activity activity;
    String platform;
    String pageUrl;
    String type;
    /**
     * May stay null or empty; ShareManager then shares the page without a thumbnail.
     */
    String iconUrl;
    String title;
    String desc;

    public ShareParams(Activity activity) {
        this.activity = activity;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
