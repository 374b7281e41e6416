/*
 * Bottom sheet that shows a block of text with a confirm button and hands the displayed text to a
 * listener when the button is tapped. Text may be supplied before or after the views exist:
 * setContent stores it and calls refreshContent, which writes only once the text view is found,
 * and onCreate calls refreshContent again. Its height is capped at 85% of the window.
 */
package com.solrino.module_notify.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solrino.module_notify.R;

public class MouldBottomPopup extends BottomPopupView {

    /**
     * Null until onCreate finds it, which is why refreshContent checks it.
     */
    TextView contentText;
    private TextView sureButton;
    private SureClickListener sureListener;
    private CharSequence content;

    public void setOnSureClick(SureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public MouldBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.notify_view_mould_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        contentText = findViewById(R.id.tv_notify_bottom_popup);
        sureButton = findViewById(R.id.tv_notify_bottom_popup_sure);
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    // Passes the text currently shown, not the stored content field; with no
                    // listener set, the tap does nothing.
                    sureListener.onClick(contentText.getText().toString());
                }
            }
        });
        refreshContent();
    }

    protected void refreshContent() {
        // Null or empty content leaves whatever text the layout defines.
        if (content != null && content.length() != 0 && contentText != null) {
            contentText.setText(content);
        }
    }

    public MouldBottomPopup setContent(CharSequence s) {
        this.content = s;
        refreshContent();
        return this;
    }

    @Override
    protected int getMaxHeight() {
        // For a window 2000 px tall the cap is 1700 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    public interface SureClickListener {
        void onClick(String text);
    }
}
