/*
 * Thin subclass of VodControlViewParent with the usual three view constructors and two calls that
 * run its visibility callback directly.
 */
package com.brabedor.player.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.brabedor.player.custom.parent.VodControlViewParent;

/**
 * Bottom control bar of the teacher and generic players (play, seek, time, full screen), as the
 * parent screen's VodControlViewParent, which can also be hidden or shown on demand.
 */
public class VodControlView extends VodControlViewParent {

    public VodControlView(Context context) {
        super(context);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideControls() {
        // Runs the parent's visibility callback with no animation, so the bar hides at once.
        onVisibilityChanged(false, null);
    }

    public void showControls() {
        // Same path with true, so the bar reappears without an animation.
        onVisibilityChanged(true, null);
    }
}
