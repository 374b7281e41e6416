/*
 * Centred reward popup built from a text and a count. onCreate fills both labels, and onShow runs
 * the effects and schedules its own close. onDismiss then reports the close to the optional
 * listener.
 */
package com.brabedor.player.ui;

import android.content.Context;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.brabedor.lib_db2.R;
import com.brabedor.player.action.SoundPlayer;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Points won: "+count" grows in over the text with the gold sound, and the popup closes itself
 * after duration ms (2 s when none is given).
 */
public class UbiSuccessPop extends CenterPopupView {

    private final String text;
    private final int count;
    private final int duration;
    private final UbiSuccessListener listener;

    public UbiSuccessPop(Context context, String text, int count, int duration, UbiSuccessListener listener) {
        super(context);
        this.text = text;
        this.count = count;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_ubi_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_text)).setText(text);
        ((TextView) findViewById(R.id.tv_count)).setText("+" + count);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Scales from 30% to full size about the view's own centre (pivot 0.5, 0.5), so the number
        // grows in place rather than from a corner.
        ScaleAnimation grow = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(400);
        findViewById(R.id.tv_count).startAnimation(grow);
        // The gold sound plays only once SoundPlayer's pool exists; before that the popup shows
        // silently.
        if (SoundPlayer.soundPool != null) {
            SoundPlayer.playSound(R.raw.gold);
        }
        // A duration of 0 or below falls back to 2000 ms. For example, a duration of 1500 closes
        // the popup after 1.5 s, and 0 closes it after 2 s.
        postDelayed(this::dismiss, duration > 0 ? duration : 2000);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Fires on every close, whether the timed one or any other, and only when a listener was
        // given.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface UbiSuccessListener {
        void onDismissed();
    }
}
