/*
 * A mutable per-item playback record kept by the service: the item's index and URL, a counter
 * raised on each progress update, the last duration and position in milliseconds, and a completion
 * flag that is set once the position comes within a second of the end.
 */
package com.valrivel.lib_audio.player;

/**
 * @describe 播放记录
 */
public class PlayRecord {
    //视频唯一标识
    String index;
    //播放地址
    String url;
    //已经播放次数
    int playCount = 0;
    /**
     * The duration and position are in milliseconds, as read from MediaPlayer.
     */
    int duration;
    int position;
    //播放标志 0：未播放完成 1：播放完成
    int flag = 0;

    public String getIndex() {
        // A null index reads as "", so the service's equals comparison on the record side never
        // meets null.
        return index == null ? "" : index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
