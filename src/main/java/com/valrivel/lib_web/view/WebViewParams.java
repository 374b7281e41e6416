/*
 * Holds the settings for one web page screen: address, title, refresh, cache, header, video and
 * screen-mode flags, and a raw JSON string from the caller. mergeBundle fills an instance from
 * launch extras, and the fragment and activity read the flags while building their views, so the
 * merge has to run first.
 */
package com.valrivel.lib_web.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewParams {

    String title;
    String url;

    boolean supportRefresh;//是否支持刷新
    boolean selfCache;//是否使用自备缓存
    boolean showHeader;//是否显示默认头布局
    /**
     * Starts true while the other flags start false, so a fresh instance allows video but hides
     * the header; mergeBundle instead defaults showHeader to true.
     */
    boolean showVideo = true;//是否显示视频播放功能
    int screenMode;//屏幕模式，大于0时不显示头布局
    String data;//页面下发的原传数据(JSON)

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelfCache() {
        return selfCache;
    }

    public void setSelfCache(boolean selfCache) {
        this.selfCache = selfCache;
    }

    public boolean isSupportRefresh() {
        return supportRefresh;
    }

    public void setSupportRefresh(boolean supportRefresh) {
        this.supportRefresh = supportRefresh;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * The "moreAction" array of the page's data, empty when there is none.
     */
    public JSONArray getMoreActionArray() {
        JSONArray array = null;
        try {
            // Any exception while parsing data is swallowed, so a missing or malformed string
            // gives a new empty array, and edits to it are never stored back.
            array = new JSONObject(data).optJSONArray("moreAction");
        } catch (Exception e) {
            // no data, or not a JSON object
        }
        return array != null ? array : new JSONArray();
    }

    /**
     * Returns params, or a new instance when it is null, with the bundle applied; a null bundle
     * leaves it unchanged.
     */
    public static WebViewParams mergeBundle(@Nullable WebViewParams params, @Nullable Bundle bundle) {
        if (params == null) {
            params = new WebViewParams();
        }
        if (bundle != null) {
            String url = bundle.getString("url");
            // An empty or absent url keeps the current one, unlike the fields below, which are
            // always reset to the bundle value or its default.
            if (!TextUtils.isEmpty(url)) {
                params.setUrl(url);
            }
            params.setTitle(bundle.getString("title", ""));
            params.setSupportRefresh(bundle.getBoolean("supportRefresh", false));
            params.setSelfCache(bundle.getBoolean("selfCache", false));
            params.setShowHeader(bundle.getBoolean("showHeader", true));
            // The key read is isShowVideo, not showVideo.
            params.setShowVideo(bundle.getBoolean("isShowVideo", true));

            int screenMode = bundle.getInt("screenMode", 0);
            // Any positive mode overrides the header flag: screenMode 2 with showHeader true in
            // the bundle ends with showHeader false.
            if (screenMode > 0){
                params.setShowHeader(false);
            }
            params.setScreenMode(screenMode);
            // Replaced on every merge, so an earlier value is lost when the bundle has none.
            params.data = bundle.getString("data");

        }
        return params;
    }
}
