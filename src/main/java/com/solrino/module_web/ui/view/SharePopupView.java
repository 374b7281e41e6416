/*
 * Bottom sheet with four share targets. Each tapped entry first dismisses the sheet and then calls
 * the matching method of the CustomShareListener set through setOnItemClickListener.
 */
package com.solrino.module_web.ui.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.brabedor.player.ui.CustomSharePopupView;
import com.solrino.module_web.R;

/**
 * 分享框
 */
public class SharePopupView extends BottomPopupView {

    /**
     * Must be called before any entry is tapped, since the click handlers call shareListener
     * without a null check.
     */
    public void setOnItemClickListener(CustomSharePopupView.CustomShareListener shareListener){
        this.shareListener = shareListener;
    }

    public interface OnShareItemClickListener{
        void onQzoneClick();
        void onQqClick();
        void onWechatMomentsClick();
        void onWechatClick();
    }
    CustomSharePopupView.CustomShareListener shareListener;

    public SharePopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.web_share_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // In every handler, dismiss runs before the callback, so the callback fires while the
        // sheet is already closing.
        findViewById(R.id.llQQBJQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onQzoneClick();
            }
        });

        findViewById(R.id.llQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onQqClick();
            }
        });

        findViewById(R.id.llWXPYQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onMomentsClick();
            }
        });

        findViewById(R.id.llWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onWechatClick();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
