/* Stand-in for Tencent LiteAV (TRTC SDK, not served on Maven Central; a renderer): the view a
 * TRTC stream is drawn into. Nothing is drawn here; the view knows which stream it shows. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user whose stream this view shows (the local user for the preview), or null. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
