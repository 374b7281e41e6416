/*
 * Wraps the audio library's static AudioPlayControl for one context and relays its playback events
 * to an AudioPlayCallback, tagging each event with the flag of the most recent play call. play
 * starts playback and stores that flag. stop, pause and release act on whatever is playing for the
 * context. The single playerListener object is passed to every play call, so every playback
 * reports through the same callback.
 */
package com.solrino.module_web.media;

import android.content.Context;
import android.text.TextUtils;

import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_web.util.WebLog;

public class AudioPlayHelper {
    Context context;
    private final AudioPlayCallback callback;
    /**
     * Read by every listener event, so each event carries the flag stored by the latest play that
     * had a URL.
     */
    String playTag;

    public AudioPlayHelper(Context context, AudioPlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void play(String flag, String url, int palyMode) {
        // An empty URL is only logged: nothing starts and playTag keeps its previous value.
        if (TextUtils.isEmpty(url)) {
            WebLog.error("play audio url is null.");
        } else {
            // Anything beginning with "http", https included, is played with the user's access
            // token; any other string goes through playUrl without a token.
            if (url.startsWith("http")) {
                AudioPlayControl.playWithToken(context, UserInfoUtils.getAccessToken(), url, palyMode, playerListener);
            } else {
                AudioPlayControl.playUrl(context, url, palyMode, playerListener);
            }
            playTag = flag;
        }
    }

    public void stop() {
        // This stops playback, so a second call leaves it stopped.
        AudioPlayControl.stopPlayback(context);
    }

    public void pause() {
        AudioPlayControl.pause(context);
    }

    public void release(String flag) {
        // Stops through the same call as stop; the flag argument is not read.
        AudioPlayControl.stopPlayback(context);
    }

    private final PlaybackCallback playerListener = new PlaybackCallback() {
        @Override
        public void onStarted() {
            // The callback may be null, so each event checks before forwarding.
            if (callback != null) {
                callback.onPlayStart(playTag);
            }
        }

        @Override
        public void onPaused() {
            if (callback != null) {
                callback.onPlayPause(playTag);
            }
        }

        @Override
        public void onStopped() {
            if (callback != null) {
                callback.onPlayStop(playTag);
            }
            WebLog.info("play onStop");

        }

        @Override
        public void onError(String error) {
            if (callback != null) {
                callback.onPlayError(playTag, error);
            }
            WebLog.info("play onError");

        }

        @Override
        public void onCompleted() {
            if (callback != null) {
                callback.onPlayComplete(playTag);
            }
            WebLog.info("play onComplete");

        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onPlayProgress(playTag, progress);
            }
        }

        @Override
        public void onDurationReady(int duration) {
            if (callback != null) {
                callback.onBufferProgress(playTag, duration);
            }
        }
    };

    public interface AudioPlayCallback {
        void onPlayStart(String mediaId);

        void onPlayProgress(String mediaId, int progress);

        void onPlayError(String mediaId, String error);

        void onPlayComplete(String mediaId);

        void onBufferProgress(String mediaId, int progress);

        void onPlayStop(String mediaId);

        void onPlayPause(String mediaId);
    }
}
