package com.valrivel.lib_widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valrivel.lib_widget.R;

/**
 * Centered confirm dialog. The setters only store values, and onCreate() copies them into the views, so a
 * setter called after onCreate() has run changes nothing on screen.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    CharSequence title, content;
    CharSequence cancelText, confirmText;
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    TextView titleView, contentView;
    TextView cancelView, confirmView;
    private View dividerView;
    boolean hideCancel = false;
    private int gravity = Gravity.CENTER;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setLayoutId(int id) {
        this.bindLayoutId = id;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // A layout set through setLayoutId takes priority, and 0 means none was set. A custom
        // layout must still contain tv_title, tv_content, tv_cancel, tv_confirm and
        // xpopup_divider_h, because onCreate() uses them without null checks.
        return bindLayoutId != 0 ? bindLayoutId : R.layout.widget_xpopup_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        dividerView = findViewById(R.id.xpopup_divider_h);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // An empty title stays INVISIBLE so it keeps its space, while empty content is GONE and
        // takes no space.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        else titleView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);
        else contentView.setVisibility(View.GONE);
        contentView.setGravity(gravity);
        // An empty button text keeps the text defined in the layout.
        if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) confirmView.setText(confirmText);
        // The divider is hidden together with the cancel button so no stray line is left beside
        // the confirm button.
        if (hideCancel) {
            cancelView.setVisibility(GONE);
            dividerView.setVisibility(GONE);
        }
    }

    public ConfirmPopupView setListeners(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmPopupView setTitleAndContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        this.cancelText = text;
        return this;
    }

    public ConfirmPopupView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView hideCancel() {
        this.hideCancel = true;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel always calls dismiss() after its listener, while confirm calls dismiss() only when popupInfo.autoDismiss is
        // true.
        if (v == cancelView) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == confirmView) {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        }
    }
}
