/*
 * A centered popup whose constructor only stores texts, colours and a listener. onCreate writes
 * them into pop_event_common and wires both buttons to close the dialog and then call the
 * listener. The subclasses call super.onCreate first and then add to the same layout.
 */
package com.brabedor.player.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brabedor.lib_db2.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The page's back dialog (style_dialog_common): title, message and two buttons whose colours the
 * page gives; either button closes it.
 */
public class EventCommonDilaog extends CenterPopupView {

    private final String title;
    private final String msg;
    private final String okText;
    private final String cancelText;
    private final String okBg;
    private final String cancelBg;
    private final EventCommonDialogListener listener;

    public EventCommonDilaog(Context context, String title, String msg, String okText, String cancelText, String extra,
                             String okBg, String cancelBg, EventCommonDialogListener listener) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.okText = okText;
        this.cancelText = cancelText;
        this.okBg = okBg;
        this.cancelBg = cancelBg;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_event_common;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        // A null or empty title hides the title row; the message is set even when it is empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        TextView ok = findViewById(R.id.tv_ok);
        ok.setText(okText);
        setButtonBg(ok, okBg);
        // On both buttons the dialog is dismissed before the listener runs.
        ok.setOnClickListener(v -> {
            dismiss();
            listener.onOk();
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        setButtonBg(cancel, cancelBg);
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    /** A colour such as "#FF8A00" as the button's rounded background; anything else keeps the layout's. */
    private static void setButtonBg(View button, String color) {
        try {
            GradientDrawable bg = new GradientDrawable();
            // The radius is 20 dp in pixels; for example, density 3.0 gives 60 px.
            bg.setCornerRadius(button.getResources().getDisplayMetrics().density * 20);
            // Color.parseColor throws on an unknown string and on null, both RuntimeExceptions
            // caught below, so the background is replaced only when the colour parses.
            bg.setColor(Color.parseColor(color));
            button.setBackground(bg);
        } catch (RuntimeException e) {
            // not a colour
        }
    }

    public interface EventCommonDialogListener {
        void onOk();

        void onCancel();
    }
}
