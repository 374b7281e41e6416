package com.solrino.module_main.ui.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_main.R;

/**
 * Popup that shows HTML passed in at construction inside a scrolling text view. Its confirm button
 * calls the registered ConfirmListener and never dismisses the popup itself, so the listener has
 * to close it when needed.
 */
public class PdGrantDialog extends CenterPopupView {

    String htmlContent;
    ConfirmListener confirmListener;

    /**
     * Can be set before or after the popup is shown, because the click handler reads the field at
     * click time; with null, confirm does nothing.
     */
    public void setConfimListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public PdGrantDialog(Context context, String content) {
        super(context);
        htmlContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.main_xpopup_grant_dialog;
    }

    @Override
    protected void onCreate() {
        // ScrollingMovementMethod lets long text scroll inside the text view rather than
        // stretching the dialog.
        super.onCreate();
        ((TextView)findViewById(R.id.tv_content)).setText(Html.fromHtml(htmlContent));
        ((TextView)findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView)findViewById(R.id.tv_confirm)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    };
}
