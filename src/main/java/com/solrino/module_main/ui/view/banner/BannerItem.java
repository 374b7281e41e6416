/*
 * Plain data holder for one carousel page: type picks the source, where 0 means resId is a
 * drawable resource and any other value means url is loaded remotely.
 */
package com.solrino.module_main.ui.view.banner;

public class BannerItem {

    String url;
    int type;
    int resId;

    public BannerItem() {
    }

    public BannerItem(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
