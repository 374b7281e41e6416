/*
 * Plays a list of audio tracks that arrive as a JSON "dataString" extra, with play/pause,
 * previous/next, seeking, loop-mode switching, a playlist popup and an optional more-actions menu.
 * onCreate turns the "source" array into AudioPlayItem entries and picks the entry whose id equals
 * the top-level "id". It then starts playback through AudioPlayControl, possibly from
 * "lastPlayTime". currentAudioId is the shared state: the playlist popup, playNext, playPrevious
 * and the completion callback each change it and then call playCurrent, which looks it up and
 * hands the whole list to the player. Player callbacks drive the seek bar and time labels in
 * milliseconds, onPause pauses playback, and onDestroy stops and shuts down the player.
 */
package com.solrino.module_web.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.player.action.SharePopupHelper;
import com.brabedor.player.bean.MoreActionItem;
import com.solrino.module_web.R;
import com.solrino.module_web.databinding.WebActiityAudioPlayBinding;
import com.solrino.module_web.g.MoreActionParser;
import com.solrino.module_web.g.MoreActionPopup;
import com.solrino.module_web.ui.view.PlayListPop;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = RouterPaths.WebPaths.audio)
public class AudioPlayActivity extends BaseActivity {
    /**
     * The playlist in JSON order; each item's getIndex holds the entry's "id" and is what
     * currentAudioId is compared with.
     */
    List<AudioPlayItem> audioItems;
    String userToken;
    PlayListPop playListPop;
    /**
     * The id of the track to play; every track change goes through this field and then
     * playCurrent.
     */
    String currentAudioId;
    /**
     * Stays null when the page sends no "moreAction" entries, which makes showMoreActions return
     * without showing anything.
     */
    List<MoreActionItem> moreActions;
    /**
     * Title and URL of the item last passed to playCurrent, handed to the share popup by
     * showMoreActions.
     */
    String currentTitle;
    String currentUrl;
    WebActiityAudioPlayBinding binding;
    public final static int LOOP_ALL = 101; //循环播放
    public final static  int LOOP_SINGLE = 102; //单曲循环
    /**
     * Decides what onCompleted does: LOOP_ALL advances with playNext and wraps at the end,
     * LOOP_SINGLE replays the same id.
     */
    public int playMode = LOOP_ALL;

    public int getPlayMode() {
        return playMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.web_actiity_audio_play);

        onViewModelFinish(this);
        setLeftImage(R.drawable.ic_back_white);
        setLeftSize(48, 30);
        setTitleBarColor(R.color.transparent);
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.transparent));
        setTitleTextColor(R.color.color_white);
        setRightImage(R.drawable.ic_audio_more);
        setIgvRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreActions();
            }
        });

        Intent intent = getIntent();
        String dataString = intent.getStringExtra("dataString");
        Logger2.log("dataString::" + dataString);
        // The token is read once here and reused for every playCurrent call, including later track
        // switches.
        userToken = UserInfoUtils.getAccessToken();
        // Created before parsing so the playlist popup and next/previous see an empty list, not
        // null, when parsing fails.
        audioItems = new ArrayList<>();
        try {
            // A null or malformed dataString throws here, leaving audioItems empty and nothing
            // played.
            JSONObject dataObject = new JSONObject(dataString);
            // getJSONArray throws when "source" is absent, which skips the title, the actions and
            // the start of playback below.
            JSONArray dataArray = dataObject.getJSONArray("source");
            // An empty "source" array leaves audioItems empty, so nothing is played.
            if (dataArray.length()>0){
                audioItems = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject  json = dataArray.optJSONObject(i);
                    AudioPlayItem  audioPlayItem =  new AudioPlayItem();
                    audioPlayItem.setIndex(json.optString("id"));
                    audioPlayItem.setTitle(json.optString("title"));
                    audioPlayItem.setUrl(json.optString("url"));
                    audioItems.add(audioPlayItem);

                }
            }
            // optString gives "" when "id" is absent; findAudioItem then matches nothing and
            // playCurrent returns without playing.
            currentAudioId = dataObject.optString("id");
            String  lastPlayTime = dataObject.optString("lastPlayTime");
            Logger2.log("onUxAudioListPlayEnd:lastPlayTime:"+lastPlayTime);
            //上次播放时间
            int playTime = -1;
            // playTime stays -1 when the value is absent or not an integer: "90" gives 90, while
            // "1.5" throws and keeps -1. The value -1 is also what every later track switch
            // passes.
            if(!TextUtils.isEmpty(lastPlayTime)){
                try {
                    playTime = Integer.parseInt(lastPlayTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                }
            }
            String  title = dataObject.optString("title");
            setTitleText(title);
            JSONArray moreActionsArray = dataObject.optJSONArray("moreAction");
            if (moreActionsArray != null && moreActionsArray.length() > 0) {
                moreActions = MoreActionParser.parseActions(moreActionsArray);
            }else {
                // With no more-actions entries, the right-hand title bar image is hidden.
                AudioPlayActivity.this.setRightVisible(false);
            }

            // Playback starts inside the try, so any JSON failure above skips it entirely.
            playCurrent(playTime);

        } catch (JSONException e) {
            e.printStackTrace();

        }

       // Built after parsing so it gets the final list. Choosing a row sets currentAudioId from
       // that row and restarts playback with -1.
       playListPop =  new PlayListPop(AudioPlayActivity.this,audioItems, new PlayListPop.OnPlayItemClickListener() {

           @Override
           public void onItemSelected(int position) {
               currentAudioId = audioItems.get(position).getIndex();
               playCurrent(-1);
           }
       });


        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar's max and progress are in milliseconds (set in onDurationReady and
                // onProgress), so this passes whole seconds: 95400 becomes 95.
                int progress = seekBar.getProgress();
                AudioPlayControl.seekTo(activity, progress/1000);
            }
        });
        //播放与暂停
        binding.igvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayControl.togglePause(activity);
            }
        });
        //上一首
        binding.igvPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();
            }
        });
        //下一首
        binding.igvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });

        //切换播放模式
        binding.llSwithMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two modes and updates the icon and label to match the new
                // mode.
                if (getPlayMode() == LOOP_ALL) {
                    //切换单曲循环
                    setLoopSingle();
                    binding.loopMode.setImageResource(R.drawable.ic_audio_single);
                    binding.loopText.setText(R.string.web_loop_single);

                }else {
                    //切换循环播放
                    setLoopAll();
                    binding.loopMode.setImageResource(R.drawable.ic_audio_loop);
                    binding.loopText.setText(R.string.web_loop_all);
                }
            }
        });


    }

    /**
     * Looks up currentAudioId and returns silently when it is not in the list. Otherwise it shows
     * the title, caches title and URL for sharing, and hands the whole list, the token, the
     * current id and playTime to AudioPlayControl. The callbacks keep the controls in step:
     * onCompleted calls playCurrent or playNext again, which chains playback through the list.
     */
    private  void playCurrent(final int playTime) {
        AudioPlayItem  currentItem =   findAudioItem(currentAudioId);
        if (currentItem == null){
            return;
        }
        TextView  audioTitle = findViewById(R.id.audioTitle);
        audioTitle.setText(currentItem.getTitle());
        currentTitle = currentItem.getTitle();
        currentUrl = currentItem.getUrl();
        AudioPlayControl.playListWithToken(this, userToken, audioItems, currentAudioId, playTime, new PlaybackCallback() {
            @Override
            public void onStarted() {


            }

            @Override
            public void onPaused() {
                // Paused, stopped and completed states all show the play icon; the pause icon is
                // restored only by the next progress tick.
                binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_play);

            }

            @Override
            public void onStopped() {
                binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_play);

            }

            @Override
            public void onCompleted() {
                binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_play);
                // Single-loop resets the progress display and replays the same id; loop-all moves
                // to the next track, wrapping to the first.
                if (playMode == LOOP_SINGLE) {
                    resetProgressUi();
                    playCurrent(-1);
                }else {
                    playNext();
                }
            }

            @Override
            public void onProgress(final int progressMs) {

                // Posted to the UI thread so the views are only touched on the main thread,
                // whichever thread the player reports from.
                AudioPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.currTime.setText(formatTime(progressMs));
                        binding.seekBar.setProgress(progressMs);
                        // Setting the pause icon on every tick is how a started or resumed state
                        // appears on the play button.
                        binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_pause);
                    }
                });
            }

            @Override
            public void onDurationReady(final int durationMs) {

                AudioPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.totalTime.setText(formatTime(durationMs));
                        // The max is the track length in milliseconds, matching onProgress values
                        // and the division by 1000 in onStopTrackingTouch.
                        binding.seekBar.setMax(durationMs);
                    }
                });
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the player is shut down; then any registered listener is told
        // the video ended, with -1 for all three values.
        AudioPlayControl.stopPlayback(this);
        AudioPlayControl.shutdown(this);
        if (CallbackHolder.getListener() != null) {
            CallbackHolder.getListener().onVideoPlayEnd(-1L,  -1,  -1L);
        }
    }

    /**
     * Linear scan returning the first item whose index equals the id; a null or empty id returns
     * null without comparing any item.
     */
    private AudioPlayItem findAudioItem(String currentAudioId) {

        for(int i = 0;i < audioItems.size();i++){
            AudioPlayItem  item = audioItems.get(i);
            if (!TextUtils.isEmpty(currentAudioId) && item.getIndex().equals(currentAudioId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 格式化时间
     */
    public String formatTime(int timeMs) {
        // Integer division drops the milliseconds: 3725000 gives 3725 s, shown as "1:02:05", and
        // 65000 gives "01:05" because hours are only shown when nonzero.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * The same playListPop instance is shown each time. The playing row is marked once the popup
     * view is attached, using currentAudioId as it is at that moment.
     */
    public void showPlayList(View v){

        new XPopup.Builder(AudioPlayActivity.this)
                .moveUpToKeyboard(Boolean.valueOf(false))
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(playListPop)
                .show();

        playListPop.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //弹窗内容显示出来后触发
                playListPop.setPlayingItem(currentAudioId);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });


    }

    /**
     * 播放下一个
     */
    public void playNext(){
        // Takes the last index whose id equals currentAudioId, or 0 when none match, then steps
        // forward with wrap-around. With three items, index 0 becomes 1 and index 2 becomes 0.
        if (audioItems.isEmpty()) {
            return;
        }
        //切换歌曲的时候，要重置进度UI
        resetProgressUi();
        int playIndex = 0;
       for(int i = 0;i < audioItems.size();i++){
           AudioPlayItem  item = audioItems.get(i);
           if (item.getIndex().equals(currentAudioId)) {
               playIndex = i;
           }
       }

        if (playIndex < audioItems.size() - 1) {
            playIndex +=1;
        }else {
            playIndex = 0;
        }
        currentAudioId = audioItems.get(playIndex).getIndex();
       playCurrent(-1);

    }
    /**
     * 播放前一首
     */
    public void playPrevious(){
        // Same lookup as playNext but steps backward with wrap-around: with three items, index 0
        // becomes 2.
        if (audioItems.isEmpty()) {
            return;
        }
        int playIndex = 0;
        //切换歌曲的时候，要重置进度UI
        resetProgressUi();
        for(int i = 0;i < audioItems.size();i++){
            AudioPlayItem  item = audioItems.get(i);
            if (item.getIndex().equals(currentAudioId)) {
                playIndex = i;
            }
        }

        if (playIndex > 0) {
            playIndex -=1;
        }else {
            playIndex = audioItems.size() -1;
        }
        currentAudioId = audioItems.get(playIndex).getIndex();
        playCurrent(-1);
    }

    /**
     * 重置进度UI
     */
    public void resetProgressUi(){
        // Clears the progress and both time labels to "00:00"; the seek bar's max keeps the old
        // duration until the next onDurationReady.
        binding.seekBar.setProgress(0);
        binding.currTime.setText(formatTime(0));
        binding.totalTime.setText(formatTime(0));
    }

    /**
     * 设置为循环播放
     */
    public void setLoopAll(){
        playMode = LOOP_ALL;

    }

    /**
     * 设置为单曲循环
     */
    public void setLoopSingle(){
        playMode = LOOP_SINGLE;
    }

    public interface PlayEndListener{
        void onPlayEnd();
    }

    /**
     * A single action with id "4" opens the share popup directly with the cached URL and title and
     * that action's extra. Any other set goes to the general popup.
     */
    public void showMoreActions() {

        if (moreActions == null) {
            return;
        }
        if (moreActions.size() == 1 && moreActions.get(0).getId().equals("4")) {
            SharePopupHelper.showWhiteSharePopup(AudioPlayActivity.this, currentUrl, currentTitle, moreActions.get(0).getExtra());
        } else {
            MoreActionPopup.showPopup(this, moreActions);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Logger2.log("AudioPlayActivity:onPause");
        // Playback is paused whenever the screen leaves the foreground.
        AudioPlayControl.pause(activity);
    }

}
