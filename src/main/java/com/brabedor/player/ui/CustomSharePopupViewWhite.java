/*
 * Swaps in the white share layout and registers one listener twice. The parent gets it for item
 * picks, and this class keeps its own typed reference so it can also report a close with no pick.
 */
package com.brabedor.player.ui;

import android.content.Context;

import com.brabedor.lib_db2.R;

/**
 * White share sheet; its listener also hears when the sheet closes without a pick.
 */
public class CustomSharePopupViewWhite extends CustomSharePopupView {

    private CustomShareWhiteListener whiteListener;

    public CustomSharePopupViewWhite(Context context, String platform) {
        super(context, platform);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_share_pop_white;
    }

    public void setOnItemClickListener(CustomShareWhiteListener listener) {
        super.setOnItemClickListener(listener);
        // Stored here as the white subtype because only that type declares onDismissed; the parent
        // keeps its own copy for picks.
        whiteListener = listener;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // picked comes from the parent. While it is still false the sheet closed with no choice,
        // so onDismissed fires; nothing fires when no listener was set.
        if (!picked && whiteListener != null) {
            whiteListener.onDismissed();
        }
    }

    public interface CustomShareWhiteListener extends CustomShareListener {
        void onDismissed();
    }
}
