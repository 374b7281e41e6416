/*
 * A started Service that owns one MediaPlayer and plays a list of items, either as local files or
 * as network URLs with token headers, driven by the commandType integers that onStartCommand
 * receives. A play command stores the list and picks the start index from resId. prepareAndPlay
 * then releases and rebuilds the player, sets its data source and prepares it asynchronously.
 * onPrepared starts playback, applies any pending seek and starts a one-second timer that reports
 * progress and updates the per-item play records. The callback and the play records are static, so
 * they are shared by all callers and survive individual service instances. Pause, resume and
 * toggle change the paused flag and start or cancel the timer together with the player.
 */
package com.valrivel.lib_audio.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.valrivel.lib_log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放服务
 */
public class AudioPlayService extends Service {

    /**
     * The callback is static and set from outside through setCallback; stop() clears it, and every
     * use below checks it for null.
     */
    private static PlaybackCallback callback;
    private Context context;
    /**
     * A new lock is created and acquired each time initMediaPlayer runs, and it is released in
     * releasePlayer, stop and onDestroy.
     */
    private WifiManager.WifiLock wifiLock;
    //播放列表
    List<AudioPlayItem> playList;
    //播放类型
    int commandType;
    //当前播放项
    AudioPlayItem currentItem;
    //播放器
    private MediaPlayer mediaPlayer;
    //播放进度定时器
    Timer progressTimer;
    /**
     * A cancelled Timer or TimerTask can't be scheduled again, so cancelProgressTimer nulls both
     * fields and startProgressTimer creates fresh ones.
     */
    TimerTask progressTask;

    /**
     * pause, resume and togglePause decide what to do from this flag, not from state.
     */
    private boolean paused = false; //当前暂停状态
    String accessToken;// url播放时需要的访问令牌
    //自动播放下一个
    boolean autoPlayNext = false;
    //循环播放
    boolean loopPlaylist = false;
    //播放项列表索引
    int currentIndex = 0;
    //跳转点
    int seekPosition = -1;
    /**
     * 播放状态
     */
    protected int state = STATE_IDLE;
    /**
     * 错误状态
     */
    public static final int STATE_ERROR = -1;
    /**
     * 状态常量：空闲中
     */
    public static final int STATE_IDLE = 0;
    /**
     * 状态常量：准备中
     */
    public static final int STATE_PREPARING = 1;
    /**
     * 状态常量：准备完成
     */
    public static final int STATE_PREPARED = 2;
    /**
     * 状态常量：暂停中
     */
    public static final int STATE_PAUSED = 3;
    /**
     * 状态常量：播放中
     */
    public static final int STATE_PLAYING = 4;
    /**
     * 状态常量：播放完成
     */
    public static final int STATE_COMPLETED = 5;
    /**
     * 状态常量：停止
     */
    public static final int STATE_STOPPED = 6;
    /**
     * 状态常量：Seek中
     */
    public static final int STATE_SEEKING = 7;
    /**
     * 状态常量：重置
     */
    public static final int STATE_RESET = 8;

    //跟踪播放次数
    static List<PlayRecord> playRecords;

    /**
     * The callback is replaced, not added to: only the most recently set callback receives events.
     */
    public static void setCallback(PlaybackCallback callback) {
        AudioPlayService.callback = callback;
    }

    public AudioPlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // onCreate builds the first player, but every later play command discards it and builds a
        // new one in prepareAndPlay.
        initMediaPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which is ignored here.
        if (intent != null) {
            // Every intent, whatever its command, overwrites playList, commandType and
            // accessToken; extras that a control command doesn't carry leave null or -1.
            playList = (List<AudioPlayItem>) intent.getSerializableExtra("playList");
            // The default of -1 matches no branch below, so an intent without a command does
            // nothing.
            commandType = intent.getIntExtra("commandType", -1);
            int currentTime = intent.getIntExtra("currentTime", -1);
            accessToken = intent.getStringExtra("accessToken");

            if (commandType == 1 || commandType == 2) {
                if (playList != null && playList.size() > 0) {

                    // Records are built only when none exist yet, so later lists get no records
                    // until clearPlayRecords is called.
                    buildPlayRecords();
                    //首先，更新currentIndex
                    String resId = intent.getStringExtra("resId");
                    // The index must be set before prepareAndPlay, which reads
                    // playList.get(currentIndex).
                    currentIndex = findIndexById(resId);

                    prepareAndPlay(currentTime);
                }
            } else if (commandType == 3) { //暂停、恢复播放
                togglePause();
            } else if (commandType == 4) {//停止播放,释放资源
                stop();
            } else if (commandType == 5) {//seek 到指定位置并播放
                seekTo(currentTime);
            } else if (commandType == 6) {//暂停播放
                pause();
            } else if (commandType == 7) {//恢复播放
                resume();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the position of the first item whose getIndex() equals id; an empty id or no match
     * gives 0. For example, items indexed a, b, c with id "b" give 1.
     */
    private int findIndexById(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }

        for (int i = 0; i < playList.size(); i++) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (playList.get(i).getIndex().equals(id)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * The player is reused when it already exists; the listeners refer to the mediaPlayer field
     * rather than to their parameter.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.setVolume(1, 1);//设置音量为当前系统音量
        mediaPlayer.setLooping(false);//设置为非循环播放
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);//设置一种待机的模式
        mediaPlayer.setScreenOnWhilePlaying(true);//播放的时候保持屏幕高亮

        //wifi锁
        acquireWifiLock();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {

                //装载完毕,开始播放流媒体
                mediaPlayer.start();
                // Clearing the flag makes the next toggle pause instead of trying to start again.
                paused = false;

                // seekPosition is in seconds, as set by prepareAndPlay; for example, 30 seeks to
                // 30000 ms, and -1 plays from the start.
                if (seekPosition != -1) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(seekPosition * 1000);
                    mediaPlayer.start();
                }

                // The timer starts only once the player is prepared, so reportProgress never
                // queries a player that is still preparing.
                startProgressTimer();

                if (callback != null) {
                    callback.onStarted();
                }

                // The state must leave STATE_PREPARING before getDuration below, because
                // isPlayable rejects that state and the reported duration would then be 0.
                setState(STATE_PAUSED);

                //提供时长
                if (callback != null) {
                    callback.onDurationReady(getDuration());
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // reset returns the player to the idle state, so it can't play again until
                // prepareAndPlay prepares it anew.
                mediaPlayer.reset();

                cancelProgressTimer();

                if (callback != null) {
                    callback.onError("播放错误：" + i);
                }

                setState(STATE_ERROR);
                // Returning false means the error is not handled, so MediaPlayer goes on to call
                // the completion listener, which also runs onCompleted and any auto-advance.
                return false;
            }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Logger2.log("播放完成");
                // A final report is made before the timer is cancelled, so the record holds the
                // end position.
                reportProgress();

                cancelProgressTimer();

                if (callback != null) {
                    callback.onCompleted();
                }

                setState(STATE_COMPLETED);

                if (autoPlayNext) {
                    playNext();
                }
            }
        });
    }

    //播放下一个
    private void playNext() {
        // With 3 items and currentIndex 2, playback moves on only when loopPlaylist is true,
        // wrapping to 0; each next item starts from the beginning (-1).
        if (playList != null && playList.size() > 0) {
            if (currentIndex < playList.size() - 1) {
                currentIndex++;
                prepareAndPlay(-1);
            } else if (loopPlaylist) {
                currentIndex = 0;
                prepareAndPlay(-1);
            }
        }
    }

    /**
     * The completion and prepared listeners are detached before reset, so neither fires against
     * the player being discarded; the field is nulled so that the next initMediaPlayer builds a
     * new player, and any exception is swallowed.
     */
    public void releasePlayer() {
        try {
            //快速释放player的方法
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            releaseWifiLock();
        } catch (Exception e) {

        }
    }

    /**
     * @param seekTime 秒
     */
    private void prepareAndPlay(int seekTime) {
        try {
            // The timer is cancelled first so that no progress task runs while the player is being
            // released.
            cancelProgressTimer();
            releasePlayer();

            if (mediaPlayer == null) {
                initMediaPlayer();
            }

            // An out-of-range currentIndex throws here and lands in the catch, where it is
            // reported through onError.
            currentItem = playList.get(currentIndex);
            String url = currentItem.getUrl();

            // Command 1 treats the URL as a local file path; command 2 sends the same token both
            // as an authorization header and as a "ut" cookie.
            if (commandType == 1) {
                mediaPlayer.setDataSource(context, Uri.fromFile(new File(url)));
            } else if (commandType == 2) {
                Map<String, String> headers = new HashMap<>();
                headers.put("authorization", accessToken);
                headers.put("Cookie", "ut=" + accessToken);

                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            }
            //缓存，如果是流媒体使用这个方法代替以上的方法
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
            // prepareAsync returns at once and onPrepared arrives later on the service's thread,
            // so seekPosition is still set before it is read.
            seekPosition = seekTime;
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);

            if (callback != null) {
                callback.onError("播放失败：" + e.getMessage());
            }
        }
    }

    /**
     * 开启播放进度定时器
     */
    private void startProgressTimer() {
        // Cancelling first means that a repeated start never leaves two timers running; after it,
        // both fields are null, so a new pair is always made.
        cancelProgressTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }

        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    reportProgress();
                }
            };
        }

        // The task runs every 1000 ms on the Timer's own thread, so onProgress is called off the
        // main thread.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    private void reportProgress() {
        // Nothing is reported while the position is 0; positions and durations are in
        // milliseconds.
        if (mediaPlayer.getCurrentPosition() > 0) {
            if (callback != null) {
                callback.onProgress(mediaPlayer.getCurrentPosition());
            }

            updateRecord(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
        }
    }

    /**
     * reset leaves the player idle but not released, and the service keeps running; the callback
     * is cleared after onStopped, so no further events go out until setCallback is called again.
     */
    public void stop() {
        mediaPlayer.reset();//停止播放
        cancelProgressTimer();
        if (callback != null) {
            callback.onStopped();
        }

        releaseWifiLock();

        callback = null;
    }

    public void togglePause() {
        if (paused) {
            // The timer is restarted along with playback, so progress reports resume immediately.
            startProgressTimer();
            mediaPlayer.start();
            paused = false;
            setState(STATE_PLAYING);

            if (callback != null) {
                callback.onStarted();
            }
        } else {
            cancelProgressTimer();
            mediaPlayer.pause();
            paused = true;
            setState(STATE_PAUSED);

            if (callback != null) {
                callback.onPaused();
            }
        }
    }

    /**
     * This does nothing when already paused, so repeated pause commands send only one onPaused.
     */
    public void pause() {
        if (!paused) {
            cancelProgressTimer();
            mediaPlayer.pause();
            setState(STATE_PLAYING);
            paused = true;

            if (callback != null) {
                callback.onPaused();
            }
        }
    }

    /**
     * This does nothing unless paused, so a resume on a playing item sends no onStarted.
     */
    public void resume() {
        if (paused) {
            startProgressTimer();
            mediaPlayer.start();
            paused = false;
            setState(STATE_PAUSED);

            if (callback != null) {
                callback.onStarted();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseWifiLock();
        // This removes any foreground notification; stopSelf follows the release of the player and
        // the Wi-Fi lock.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * WIFI_MODE_FULL keeps the Wi-Fi radio active during streaming; each call creates and acquires
     * a new lock and stores it in the field.
     */
    private void acquireWifiLock() {
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock
                (WifiManager.WIFI_MODE_FULL, "wifilock");
        wifiLock.acquire();
        Logger2.log("acquire wifi-lock!");
    }

    private void releaseWifiLock() {
        if (wifiLock != null) {
            // The isHeld check is needed because releasing a reference-counted lock more often
            // than it was acquired throws.
            if (wifiLock.isHeld()) {
                wifiLock.release();
                Logger2.log("release wifi-lock!");
            }
        }
    }

    /**
     * 取消播放进度定时器
     */
    private void cancelProgressTimer() {
        // Both the timer and the task are cancelled and dropped, because neither can be scheduled
        // again once cancelled.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
            progressTimer = null;
            progressTask = null;
        }
    }

    /**
     * Builds one record per list item, copying its URL and index; when records already exist, it
     * returns without adding any.
     */
    private void buildPlayRecords() {
        if (playList != null && playList.size() > 0) {
            if (playRecords == null) {
                playRecords = new ArrayList<>();
            } else {
                return;
            }

            for (int i = 0; i < playList.size(); i++) {
                PlayRecord record = new PlayRecord();
                record.setUrl(playList.get(i).getUrl());
                record.setIndex(playList.get(i).getIndex());
                playRecords.add(record);
            }
        }
    }

    /**
     * The record matching currentItem's index is updated, and each call adds 1 to playCount, so
     * the count rises once per timer tick plus once at completion. With a duration of 180000 and a
     * position of 179400, the gap of 600 is under 1000, so the flag becomes 1; nothing here sets
     * it back to 0.
     */
    private void updateRecord(int position, int duration) {
        if (playRecords != null) {
            for (int i = 0; i < playRecords.size(); i++) {
                PlayRecord record = playRecords.get(i);
                if (record.getIndex().equals(currentItem.getIndex())) {
                    record.setPlayCount(record.getPlayCount() + 1);
                    record.setDuration(duration);
                    record.setPosition(position);
                    if (Math.abs(duration - position) < 1000) {
                        record.setFlag(1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the shared static list itself: null before the first play command and after
     * clearPlayRecords.
     */
    public static List<PlayRecord> getPlayRecords() {
        return playRecords;
    }

    //清空播放计数
    public static void clearPlayRecords() {
        // The next play command builds a fresh set of records from its list.
        playRecords = null;
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * This is true only when a player exists and the state is PREPARED, PAUSED, PLAYING, STOPPED
     * or SEEKING.
     */
    protected boolean isPlayable() {
        if (mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING && state !=
                STATE_RESET && state != STATE_COMPLETED) {
            return true;
        } else {
            return false;
        }

    }

    public int getDuration() {
        if (isPlayable()) {
            // The duration is in milliseconds; 0 is returned whenever the player isn't playable.
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }

    }

    public long getCurrentPosition() {
        if (isPlayable()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void seekTo(int time) {
        if (isPlayable()) {
            // time is in seconds, for example 45 becomes 45000 ms; the seek is dropped silently
            // while preparing, after an error or after completion.
            mediaPlayer.seekTo(time * 1000);
        }
    }

    public boolean isPlaying() {
        return isPlayable() && mediaPlayer.isPlaying();
    }
}
