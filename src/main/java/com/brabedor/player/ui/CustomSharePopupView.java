/*
 * onCreate binds each target row to its code and callback through bindTarget, which hides rows
 * whose code the platform string lacks and wires their clicks. Cancel only dismisses and leaves
 * picked untouched.
 */
package com.brabedor.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brabedor.lib_db2.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Dark share sheet: WeChat, Moments, QQ and Qzone, each shown when its code (1, 2, 3, 5) is in the
 * platform string (all for none); a pick closes the sheet and goes to the listener.
 */
public class CustomSharePopupView extends BottomPopupView {

    private final String platform;
    private CustomShareListener listener;
    /** A target was picked, so the sheet did not just close. */
    protected boolean picked;

    public CustomSharePopupView(Context context, String platform) {
        super(context);
        this.platform = platform;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_share_pop;
    }

    public void setOnItemClickListener(CustomShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These lambdas call the listener without a check; bindTarget runs them only when a
        // listener is set.
        bindTarget(R.id.llWX, "1", () -> listener.onWechatClick());
        bindTarget(R.id.llWXPYQ, "2", () -> listener.onMomentsClick());
        bindTarget(R.id.llQQ, "3", () -> listener.onQqClick());
        bindTarget(R.id.llQQBJQ, "5", () -> listener.onQzoneClick());
        findViewById(R.id.tvCancle).setOnClickListener(v -> dismiss());
    }

    private void bindTarget(int id, String code, Runnable click) {
        View target = findViewById(id);
        // A substring test: platform "13" shows WeChat and QQ, while null or "" shows all four.
        target.setVisibility(TextUtils.isEmpty(platform) || platform.contains(code) ? VISIBLE : GONE);
        target.setOnClickListener(v -> {
            // Set before dismiss so it is already true while the sheet closes.
            picked = true;
            dismiss();
            if (listener != null) click.run();
        });
    }

    public interface CustomShareListener {
        void onQzoneClick();

        void onQqClick();

        void onMomentsClick();

        void onWechatClick();
    }
}
