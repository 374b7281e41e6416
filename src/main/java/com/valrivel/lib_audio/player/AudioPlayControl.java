/*
 * Static helpers that drive AudioPlayService by starting it with intents whose "commandType"
 * integer picks the action: 1 plays a list of local files, 2 plays URLs with an access token, 3
 * toggles pause, 4 stops, 5 seeks, 6 pauses and 7 resumes. The callback doesn't travel in the
 * intent; it is stored in the service's static field before the intent is sent, so each new play
 * call replaces the listener of the previous one. Times passed here are in seconds.
 */
package com.valrivel.lib_audio.player;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 播放控制
 */

public class AudioPlayControl {


    /**
     * 播放单曲
     * @param url
     * @param currentTime
     * @param callback
     */
    public static void playWithToken(Context context, String token, String url, int currentTime,
                                    PlaybackCallback callback) {
        // A single URL is wrapped in a one-item list so that single and list playback share the
        // same service path; the item gets no index.
        AudioPlayItem playItem = new AudioPlayItem();
        playItem.setUrl(url);
        List<AudioPlayItem> playList = new ArrayList<>();
        playList.add(playItem);

        // An empty resId makes the service's findIndexById return 0, so playback starts at this
        // only item.
        playListWithToken(context, token, playList, "", currentTime, callback);
    }

    /**
     * 播放列表
     * @param playList
     * @param currentTime
     * @param callback
     */
    public static void playListWithToken(Context context, String token, List<AudioPlayItem> playList, String resId, int
            currentTime, PlaybackCallback callback) {
        // This must be set before startService, because the service reads the static callback
        // whenever a player event fires.
        AudioPlayService.setCallback(callback);

        Intent intent = new Intent(context, AudioPlayService.class);
        // The cast needs a list that is Serializable at runtime, such as the ArrayList built
        // above; any other List implementation throws ClassCastException here.
        intent.putExtra("playList", (Serializable) playList);
        // Command 2 makes the service open each URL as a network Uri, with the token sent both as
        // an authorization header and as a "ut" cookie.
        intent.putExtra("commandType", 2);
        intent.putExtra("resId", resId);
        // currentTime is in seconds; -1 starts from the beginning, while any other value,
        // including 0, is seeked to once the player is prepared.
        intent.putExtra("currentTime", currentTime);
        intent.putExtra("accessToken", token);

        context.startService(intent);
    }


    /**
     * 播放单曲
     * @param url
     * @param currentTime
     * @param callback
     */
    public static void playUrl(Context context, String url, int currentTime, PlaybackCallback callback) {
        AudioPlayItem playItem = new AudioPlayItem();
        playItem.setUrl(url);
        List<AudioPlayItem> playList = new ArrayList<>();
        playList.add(playItem);

        playList(context, playList, currentTime, callback);
    }

    public static void playList(Context context, List<AudioPlayItem> playList, int currentTime, PlaybackCallback callback) {
        AudioPlayService.setCallback(callback);

        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra("playList", (Serializable) playList);
        // Command 1 makes the service treat each URL as a local file path via Uri.fromFile; with
        // no resId, playback starts at index 0.
        intent.putExtra("commandType", 1);
        intent.putExtra("currentTime", currentTime);

        context.startService(intent);
    }

    public static void togglePause(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra("commandType", 3);
        context.startService(intent);
    }

    public static void stopPlayback(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        List<AudioPlayItem> items = new ArrayList<>();
        // Command 4 resets the player and then clears the stored callback, so a later play call
        // must pass its callback again to receive events.
        intent.putExtra("commandType", 4);
        context.startService(intent);
    }

    public static void shutdown(Context context) {
        // Stopping the service runs its onDestroy, which stops and releases the player and frees
        // the Wi-Fi lock.
        context.stopService(new Intent(context, AudioPlayService.class));
    }

    /**
     * stm 以秒为单位
     * @param context
     * @param stm
     */
    public static void seekTo(Context context, int stm) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra("commandType", 5);
        // The service multiplies stm by 1000 and seeks only when the player is in a playable
        // state; otherwise the request is dropped.
        intent.putExtra("currentTime", stm);
        context.startService(intent);
    }

    public static void pause(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        // The service ignores this when it is already paused.
        intent.putExtra("commandType", 6);
        context.startService(intent);
    }

    public static void resume(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        // The service ignores this unless it is currently paused.
        intent.putExtra("commandType", 7);
        context.startService(intent);
    }
}
