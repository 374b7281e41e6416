/*
 * onCreate reads the current media volume and screen brightness into the two sliders, then
 * forwards only user drags to the listener. refreshVolume lets the owner resync the volume slider
 * after an outside change. Taps on the action grid go to the same listener. It can be set before
 * or after the drawer is built, since every use checks it when the event happens.
 */
package com.brabedor.player.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedor.lib_db2.R;
import com.brabedor.player.adapter.MoreActionAdapter;
import com.brabedor.player.bean.MoreActionItem;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.List;

/**
 * The player's side drawer: volume and brightness sliders (percent) and the page's more actions.
 */
public class CustomDrawerPopupView extends DrawerPopupView {

    private final Activity activity;
    private final List<MoreActionItem> items;
    private CustomDrawerListener listener;
    private AudioManager audioManager;
    private SeekBar volumeBar;

    public CustomDrawerPopupView(Activity activity, List<MoreActionItem> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_drawer_popup;
    }

    public void setOnRangeChangeListener(CustomDrawerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // refreshVolume needs audioManager, so it is fetched before the first refresh below.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        volumeBar = findViewById(R.id.sb_volume);
        refreshVolume();
        volumeBar.setOnSeekBarChangeListener(new RangeListener(true));
        SeekBar brightnessBar = findViewById(R.id.sb_brightness);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // The window's brightness is negative when it does not override the system value. In that
        // case the system setting (0 to 255, 128 if missing) is scaled instead: 128 * 100 / 255 =
        // 50 with integer division. A window value of 0.6 gives 60.
        brightnessBar.setProgress(brightness >= 0 ? (int) (brightness * 100)
                : Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * 100 / 255);
        brightnessBar.setOnSeekBarChangeListener(new RangeListener(false));
        RecyclerView actionList = findViewById(R.id.rv_more_action);
        actionList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        actionList.setAdapter(new MoreActionAdapter(getContext(), items, item -> {
            if (listener != null) listener.onMoreItemClick(item);
        }));
    }

    /** Sets the volume slider to the system's media volume. */
    public void refreshVolume() {
        // Before onCreate there is no slider yet, so the call does nothing.
        if (volumeBar == null) return;
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: max 15 and current 9 give 9 * 100 / 15 = 60; a max of 0 gives 0 instead of
        // dividing by zero.
        volumeBar.setProgress(max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max);
    }

    public void release() {
        dismiss();
    }

    private class RangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean volume;

        RangeListener(boolean volume) {
            this.volume = volume;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Skipping changes not made by the user keeps refreshVolume and the initial
            // setProgress calls from being echoed to the listener.
            if (!fromUser || listener == null) return;
            if (volume) {
                listener.onVolumeChanged(progress);
            } else {
                listener.onBrightnessChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public interface CustomDrawerListener {
        void onVolumeChanged(float percent);

        void onBrightnessChanged(float percent);

        void onMoreItemClick(MoreActionItem item);
    }
}
