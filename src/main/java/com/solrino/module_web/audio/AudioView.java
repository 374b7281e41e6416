/*
 * Custom player view that inflates the audio layout and turns its controls into calls on an
 * AudioController. Play toggles the service; previous, next and playlist picks reset the progress
 * display and switch tracks; the mode button flips loop mode; and releasing the seek bar seeks.
 * The controller is attached with setController and must be set before any control is used. In the
 * other direction, the controller pushes duration, progress, title and paused or stopped state
 * into the view. Progress and duration values are divided by 1000 for seeking and display.
 */
package com.solrino.module_web.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lxj.xpopup.XPopup;
import com.solrino.module_web.R;
import com.solrino.module_web.databinding.WebAudioPlayViewBinding;
import com.solrino.module_web.ui.view.PlayListPop;
import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_log.Logger2;

import java.util.List;
import java.util.Locale;

public class AudioView extends FrameLayout {
    WebAudioPlayViewBinding binding;
    AudioController controller;
    PlayListPop playListPop;
    Context context;
    /**
     * True while the user drags the seek bar, so playback progress does not move the thumb under
     * the finger.
     */
    boolean userSeeking = false;


    public AudioView(@NonNull Context context) {
        super(context);


    }

    /**
     * Only this two-argument constructor, the one layout inflation uses, stores the context,
     * inflates the content and wires the listeners.
     */
    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initListeners();

    }


    private void initListeners() {


        // Inflated with no parent, then added below with MATCH_PARENT params, so the layout fills
        // this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.web_audio_play_view, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        binding = DataBindingUtil.bind(view);


        addView(view, params);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for playback updates as well as drags, keeping the current-time label in
                // step with the thumb.
                binding.currTime.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                //更新播放进度
                int currentPosition = seekBar.getProgress();
                Logger2.debug("onStopTrackingTouch progress::" + currentPosition);
                // Progress is divided by 1000 for the controller's seconds: a release at 95000
                // seeks to 95.
                controller.seekTo(currentPosition / 1000);
            }
        });

        binding.igvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayControl.togglePause(context);
            }
        });

        binding.llPlayList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<AudioPlayItem> playList = controller.getPlayList();


                // A new popup is built on each click. Picking a row resets the displayed progress,
                // makes that row the current id and plays it.
                playListPop = new PlayListPop(context, playList, new PlayListPop.OnPlayItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        //切换播放
                        resetProgress();

                        AudioPlayItem currPlayItem = playList.get(position);
                        controller.setCurrentId(currPlayItem.getIndex());
                        controller.play(-1);

                    }
                });


                // isDestroyOnDismiss discards the popup when it closes, and the next click builds
                // a fresh one.
                new XPopup.Builder(context)
                        .moveUpToKeyboard(false)
                        .isDestroyOnDismiss(true)
                        .enableDrag(true).asCustom(playListPop)
                        .show();
                // Highlights the controller's current id each time the popup attaches to a window.
                playListPop.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        //选中当前播放
                        playListPop.setPlayingItem(controller.getCurrentId());
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });

            }
        });

        binding.igvPre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //先重置播放进度
                resetProgress();
                controller.playPrevious();
            }
        });

        binding.igvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetProgress();
                controller.playNext();
            }
        });


        binding.llSwithMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换当前模式
                if (controller.getLoopMode() == AudioController.LOOP_ALL) {
                    // Icon and label change together with the mode, so the button shows the mode
                    // now in effect.
                    controller.setLoopSingle();
                    binding.loopMode.setImageResource(R.drawable.ic_audio_single);
                    binding.loopText.setText(R.string.web_loop_single);

                } else {
                    controller.setLoopAll();
                    binding.loopMode.setImageResource(R.drawable.ic_audio_loop);
                    binding.loopText.setText(R.string.web_loop_all);
                }

            }
        });

    }

    /**
     * Zeroes the bar and both labels before a switch, so the old track's times are not shown while
     * the new duration and progress are on their way.
     */
    public void resetProgress() {
        binding.seekBar.setProgress(0);
        binding.currTime.setText(formatTime(0));
        binding.totalTime.setText(formatTime(0));
    }

    /**
     * Stops playback, then shuts the service down; the controller calls this when hiding the
     * player, reporting or releasing.
     */
    public void stopAudioService() {
        AudioPlayControl.stopPlayback(context);
        AudioPlayControl.shutdown(context);
    }

    public void setTimeUpdate(int position) {
        // Updates are ignored while the user drags. Each accepted update also shows the pause
        // icon, which marks playback as running.
        if(!userSeeking){
            binding.currTime.setText(formatTime(position));
            binding.seekBar.setProgress(position);
            binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_pause);
        }
    }

    public void setTotalDuration(int duration) {
        binding.totalTime.setText(formatTime(duration));
        // Max and progress share units, so the bar's full length equals the track duration.
        binding.seekBar.setMax(duration );
    }


    public String formatTime(int seconds) {
        // The input is divided by 1000 before splitting. 95000 gives 01:35, and 3725000 gives
        // 1:02:05, because hours are shown only when above zero.
        final int secs = (seconds / 1000) % 60;
        final int mins = (seconds / 1000 / 60) % 60;
        final int hours = (seconds / 1000) / 3600;
        if (hours > 0) {
            // 元素格式化
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, mins, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", mins, secs);
    }


    public void setController(AudioController controller) {
        this.controller = controller;
    }

    public void showPaused() {
        // Paused and stopped both show the same play icon.
        binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_play);
    }

    public void showStopped() {
        binding.igvPlay.setBackgroundResource(R.drawable.ic_audio_play);
    }

    public void setAudioTitle(AudioPlayItem audioPlayItem) {
        // Looks the title view up inside the inflated layout on each call.
        TextView title = findViewById(R.id.audioTitle);
        title.setText(audioPlayItem.getTitle());
    }
}
