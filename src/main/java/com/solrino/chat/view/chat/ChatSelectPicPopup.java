/*
 * Bottom sheet for picking an image source, which reports the tapped row to the caller's
 * OnSelectListener as index 0 for the album or 1 for the camera, together with the row's text;
 * cancel dismisses it without a callback.
 */
package com.solrino.chat.view.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.chat.R;

/**
 * Description:自定义弹窗
 */
public class ChatSelectPicPopup extends BottomPopupView {

    private OnSelectListener listener;
    TextView cancelView,albumView, cameraView;

    public ChatSelectPicPopup(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.main_chat_bottom_pop_select_pic;
    }

    @Override
    protected void onCreate() {
        // Views are looked up after the superclass has inflated main_chat_bottom_pop_select_pic.
        super.onCreate();
        cancelView = findViewById(R.id.tv_me_remind_time_cancel);
        albumView = findViewById(R.id.tvXiangce);
        cameraView = findViewById(R.id.tvCamera);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        albumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setOnSelectListener beforehand; the sheet stays
                // open after a selection.
                listener.onSelect(0, albumView.getText().toString());
            }
        });

        cameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(1, cameraView.getText().toString());
            }
        });
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public ChatSelectPicPopup setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
