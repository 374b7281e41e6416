/*
 * Bottom sheet offering a phone action and a complaint action, which reports the tapped row to the
 * caller's OnSelectListener as index 0 or 1 together with the row's text. The phone row is shown
 * only when a non-empty phone number was passed in, and cancel just dismisses the sheet.
 */
package com.solrino.chat.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.chat.R;

/**
 * Description:自定义打电话菜单弹窗
 */
public class ChatMoreActionPopup extends BottomPopupView {
    private OnSelectListener listener;
    TextView cancelView,phoneView, complainView;
    String phoneNumber;

    //有电话
    public ChatMoreActionPopup(Context context, String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
    }

    /**
     * Without a number, phoneNumber stays null, so the phone row is hidden.
     */
    public ChatMoreActionPopup(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.chat_bottom_pop_more_action;
    }

    @Override
    protected void onCreate() {
        // Runs after XPopup inflates the layout from getImplLayoutId, so the ids below can be
        // found.
        super.onCreate();
        cancelView = findViewById(R.id.tv_cancel);
        phoneView = findViewById(R.id.tvPhone);
        complainView = findViewById(R.id.tvComplain);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        phoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a row is tapped; selecting a row does not
                // dismiss the sheet.
                listener.onSelect(0, phoneView.getText().toString());
            }
        });

        complainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(1, complainView.getText().toString());
            }
        });
        phoneView.setVisibility(TextUtils.isEmpty(phoneNumber) ? View.GONE : View.VISIBLE);
    }

    public ChatMoreActionPopup setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
