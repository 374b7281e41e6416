/*
 * Common activity base for the player screens; its only behaviour is a helper that makes the
 * status bar translucent through StatusBarUtils, which BaseVideoActivity calls right after
 * setContentView.
 */
package com.brabedor.player.activity.player;

import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.utils.StatusBarUtils;

/**
 * Base of the player screens; V is the video view the screen plays in.
 */
public abstract class BaseActivity<V extends com.dueeeke.videoplayer.player.VideoView> extends AppCompatActivity {

    /** Lays the screen out under a transparent status bar. */
    protected void setStatusBarTransparent() {
        StatusBarUtils.setTranslucent(this, true);
    }
}
