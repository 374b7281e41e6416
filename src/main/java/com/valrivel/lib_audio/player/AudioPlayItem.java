/*
 * Serializable playlist entry holding an id, title, play URL and selection flag, all
 * package-visible and also changed through setters.
 */
package com.valrivel.lib_audio.player;

import java.io.Serializable;

/**
 * @describe 播放项
 */
public class AudioPlayItem implements Serializable {
    //音频唯一标识
    String index;
    /**
     * Display title; unlike getIndex it may return null.
     */
    String title;
    //播放地址
    String url;
    //列表中是否选中
    boolean selected;

    public String getIndex() {
        // Compared with equals by the callers, so never null.
        return index == null ? "" : index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only this item's flag changes; other items keep their own selection.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
