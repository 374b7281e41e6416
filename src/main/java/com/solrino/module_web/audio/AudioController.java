/*
 * Drives an audio playlist for a web page. playUrl parses a JSON payload into AudioPlayItem
 * entries and starts playback, and play hands the whole list plus the current id to
 * AudioPlayControl, whose callbacks update the AudioView, the playing flag and the page. currentId
 * is the shared cursor that playNext, playPrevious, the view's playlist popup and play all read or
 * set. Before each new item and on release, reportPlayEnd turns the service's play records into
 * one summary sent to the page through JavaScript. Loop mode decides what happens when a track
 * completes.
 */
package com.solrino.module_web.audio;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.solrino.module_web.ui.VideoWebActivity;
import com.solrino.module_web.ui.view.AbsMediaViewController;
import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_audio.player.PlayRecord;
import com.valrivel.lib_log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioController extends AbsMediaViewController {
    Activity activity;
    AudioView audioView;
    List<AudioPlayItem> playList;
    String currentId;
    String pendingId;
    /**
     * Token passed with every play request, set from playUrl's token argument.
     */
    String sourceTag;
    /**
     * Url and title of the item last passed to play, returned by getUrl and getTitle.
     */
    String currentUrl;
    String currentTitle;

    public static final int LOOP_ALL = 101;   //列表循环
    public static final int LOOP_SINGLE = 102; //单曲循环
    /**
     * 循环模式
     */
    public int loopMode = LOOP_ALL;
    /**
     * Every pause, stop, error or completion callback from play sets this false, and only a
     * progress update sets it true. It therefore stays false between starting a track and its
     * first progress callback.
     */
    boolean playing = false;

    public boolean isPlaying() {
        return playing;
    }

    public AudioController(final Activity activity, AudioView audioView, Intent intent) {
        this.activity = activity;
        this.audioView = audioView;
        // Hands this controller to the view, so its buttons and seek bar can call back into it.
        this.audioView.setController(this);
    }


    @Override
    public void playUrl(String url, String token) {
        Logger2.error("startPlay source::" + url);
        sourceTag = token;

        try {
            JSONObject jsonObject = new JSONObject(url);
            String lastPlayId = jsonObject.optString("id");
            JSONArray sourceList = jsonObject.optJSONArray("source");
            String lastPlayTime = jsonObject.optString("lastPlayTime");
            jsonObject.optString("title");
            // getJSONArray throws when moreAction is absent, which lands in the catch below, so no
            // playlist is built or played.
            JSONArray moreAction = jsonObject.getJSONArray("moreAction");
            if (activity instanceof VideoWebActivity) {
                ((VideoWebActivity) activity).parseMoreActions(moreAction);
            }

            // An empty source list leaves any earlier playlist and playback untouched.
            if (sourceList.length() > 0) {
                playList = new ArrayList<>();
                for (int j = 0; j < sourceList.length(); j++) {
                    JSONObject targetObj = sourceList.getJSONObject(j);
                    AudioPlayItem item = new AudioPlayItem();
                    item.setIndex(targetObj.optString("id"));
                    item.setTitle(targetObj.optString("title"));
                    item.setUrl(targetObj.optString("url"));
                    playList.add(item);
                }

                // An empty id stays empty, which makes play fall back to the first item. For
                // example, id "" with three sources plays source 0 from lastPlayTime.
                this.currentId = TextUtils.isEmpty(lastPlayId) ? "" : lastPlayId;
                int currTime = TextUtils.isEmpty(lastPlayTime) ? 0 : Integer.parseInt(lastPlayTime);
                play(currTime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public String getCurrentId() {
        return currentId;
    }

    public void setLoopAll() {
        loopMode = LOOP_ALL;
    }

    public void setLoopSingle() {
        loopMode = LOOP_SINGLE;
    }

    public void playNext() {
        //获取当前值索引
        int currentIndex = 0;
        // Scans the whole list, so with duplicate ids the last match wins; if nothing matches, the
        // index stays 0 and the next item is index 1.
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getIndex().equals(currentId)) {
                currentIndex = i;
            }
        }
        // Wraps around: in a three-item list, index 2 moves to 0.
        int nextIndex = currentIndex < playList.size() - 1 ? currentIndex + 1 : 0;
        currentId = playList.get(nextIndex).getIndex();
        // -1 is passed as the start position, as on every track switch.
        play(-1);
    }


    public void playPrevious() {
        //获取当前值索引
        int currentIndex = 0;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getIndex().equals(currentId)) {
                currentIndex = i;
            }
        }
        // Wraps backwards: index 0 moves to the last item, for example 2 in a three-item list.
        int preIndex = currentIndex > 0 ? currentIndex - 1 : playList.size() - 1;
        currentId = playList.get(preIndex).getIndex();
        play(-1);
    }

    public List<AudioPlayItem> getPlayList() {
        return playList;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public int getLoopMode() {
        return loopMode;
    }


    @Override
    public void setPlayerVisible(boolean visible) {
        // Hiding the player also stops and shuts down the audio service; showing it does not
        // restart playback.
        if (audioView != null) {
            audioView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                audioView.stopAudioService();
            }
        }
    }


    //时间上报
    @Override
    public void reportPlayback() {
        // Stops the service first, then sends the pending play-record summary to the page.
        audioView.stopAudioService();
        reportPlayEnd();
    }

    @Override
    public String getUrl() {
        return currentUrl;
    }

    @Override
    public String getTitle() {
        return currentTitle;
    }

    public void seekTo(int positionSec) {
        // Position is in seconds; the view converts seek bar progress by dividing it by 1000.
        AudioPlayControl.seekTo(activity, positionSec);
    }

    /**
     * 播放当前选中的资源
     * @param positionSec 播放开始位置
     */
    public void play(int positionSec) {
        //先上报上个播放项时间数据
        reportPlayEnd();

        //找到当前播放选中项
        AudioPlayItem audioPlayItem = findItem(currentId);
        // If no item matches currentId, playback starts from the first item of the list.
        if (audioPlayItem == null) {
            audioPlayItem = playList.get(0);
            // play needs a non-empty playList, which playUrl builds only from a non-empty source.
            // currentId is updated so next, previous and the onStarted callback see the item
            // actually played.
            currentId = audioPlayItem.getIndex();
        }
        audioView.setAudioTitle(audioPlayItem);
        currentUrl = audioPlayItem.getUrl();
        currentTitle = audioPlayItem.getTitle();

        AudioPlayControl.playListWithToken(activity, sourceTag, playList, currentId, positionSec, new PlaybackCallback() {
            // Tells the page which id started, reading currentId when the callback runs rather
            // than when play was called.
            @Override
            public void onStarted() {
                ((VideoWebActivity) activity).evaluateJs("onUxAudioPlayChanged", currentId);
            }

            @Override
            public void onPaused() {
                playing = false;
                // The view change is posted with runOnUiThread, while the flag itself is written
                // on the callback's own thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.showPaused();
                    }
                });
            }

            @Override
            public void onStopped() {
                playing = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.showStopped();
                    }
                });
            }

            @Override
            public void onError(String message) {
                playing = false;
            }


            @Override
            public void onCompleted() {

                playing = false;
                //播放下一个
                if (audioView.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                    // Playback advances only while the player is visible and the activity is not
                    // finishing. Single loop replays the same item; otherwise playNext moves on
                    // and wraps from the last item to the first.
                    if (loopMode == LOOP_SINGLE) {
                        play(-1);
                    } else {
                        playNext();
                    }
                }

            }

            @Override
            public void onProgress(final int position) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only place playing becomes true, inside the UI-thread
                        // runnable.
                        playing = true;
                        audioView.setTimeUpdate(position);
                    }
                });

            }

            @Override
            public void onDurationReady(final int duration) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.setTotalDuration(duration);
                    }
                });
            }
        });
    }

    /**
     * Returns the first item whose index equals currentId, or null when the id is empty or
     * unmatched.
     */
    private AudioPlayItem findItem( String currentId) {
        AudioPlayItem audioPlayItem = null;
        for (int i = 0; i < playList.size(); i++) {
            if(!TextUtils.isEmpty(currentId)){
                if (playList.get(i).getIndex().equals(currentId)) {
                    audioPlayItem = playList.get(i);
                    break;
                }
            }
        }
        return audioPlayItem;
    }

    /**
     * When this controller observes a lifecycle, ON_DESTROY reports the last item's play time and
     * then stops the service.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        //上报播放时长
        reportPlayEnd();
        audioView.stopAudioService();
    }


    private void reportPlayEnd() {
        // Only the first record with a positive duration is reported. If none has one, the loop
        // ends on the last record and the method returns without sending anything.
        List<PlayRecord> records = AudioPlayService.getPlayRecords();
        PlayRecord reportData = null;
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                reportData = records.get(i);
                if (reportData.getDuration() > 0) {
                    break;
                }
            }
            if (reportData == null || reportData.getDuration() <= 0) {
                return;
            }

            JSONObject reportJson = new JSONObject();
            try {
                // Total is in seconds and never below 1: 180400 gives 180, and 400 gives 1.
                int total = Math.round(reportData.getDuration() / 1000) < 1 ? 1 :  Math.round(reportData.getDuration() / 1000);
                int playSecond = reportData.getPlayCount();
                int playEnd = reportData.getFlag();
                int currentTime = Math.round(reportData.getPosition() / 1000);
                //修正位置
                if (playEnd == 1 && Math.abs(total - playSecond) <= 1) {
                    // With the end flag set and the play count within one second of the total,
                    // both values snap to the total. For example, total 180, count 179 and flag 1
                    // report 180 and 180.
                    currentTime = total;
                    playSecond = total;
                }

                reportJson.put("id", reportData.getIndex());
                reportJson.put("totalTime", String.valueOf(total));
                reportJson.put("playTime", String.valueOf(playSecond));
                reportJson.put("currentTime", String.valueOf(currentTime));
                reportJson.put("playEnd", playEnd);
                if (activity instanceof VideoWebActivity) {

                    // Records are cleared only after a report is sent. With zero play seconds, or
                    // a host that is not VideoWebActivity, they stay for the next call.
                    if (playSecond > 0 ) {
                        ((VideoWebActivity) activity).evaluateJs("onUxAudioPlayEnd", reportJson.toString());
                        Logger2.debug("onTimeStaticReport:" + reportJson.toString());
                        AudioPlayService.clearPlayRecords();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays pendingId from the given position with its own callbacks, which update only the view:
     * they never change playing, notify the page or advance on completion.
     */
    public void resumeAt(int position) {
        AudioPlayControl.playWithToken(activity, sourceTag, pendingId, position, new PlaybackCallback() {
            @Override
            public void onPaused() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.showPaused();
                    }
                });
            }

            @Override
            public void onStopped() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.showStopped();
                    }
                });
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onProgress(final int currentPosition) {
                Logger2.debug("onStopTrackingTouch currentPosition::" + currentPosition);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.setTimeUpdate(currentPosition);
                    }
                });
            }

            @Override
            public void onDurationReady(final int duration) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioView.setTotalDuration(duration);
                    }
                });
            }

            @Override
            public void onStarted() {

            }
        });
    }
}
