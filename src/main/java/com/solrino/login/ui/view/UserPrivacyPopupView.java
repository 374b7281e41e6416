/*
 * Centered popup that shows a title, an HTML body rendered in a WebView, and cancel and confirm
 * buttons. Chained setters store the texts, callbacks, layout id and the cancel-hiding flag, and
 * onCreate reads them once while wiring the views, so they take effect only when called before the
 * popup is created. A link tapped inside the HTML is not loaded in place but handed as a url
 * string to the "/Web/common" route through ARouter. Cancel runs its listener and closes; confirm
 * runs its listener and closes only when autoDismiss is set.
 */
package com.solrino.login.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.solrino.login.R;

public class UserPrivacyPopupView extends CenterPopupView implements View.OnClickListener {
    TextView titleView;
    TextView cancelButton, confirmButton;
    WebView webView;
    private View divider;
    CharSequence title, htmlContent, cancelText, confirmText;
    boolean hideCancel = false;

    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;


    public UserPrivacyPopupView(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        // A layout given through setLayoutId takes precedence; when bindLayoutId is 0 the default
        // privacy layout is used.
        return bindLayoutId != 0 ? bindLayoutId : R.layout.login_xpopup_privacy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // A layout given through setLayoutId must contain these ids, because the views are used
        // below without null checks.
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_privacy);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        divider = findViewById(R.id.xpopup_divider_h);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleView.setVisibility(INVISIBLE);
        }
        // With empty content the WebView is neither configured nor given anything to load.
        if (!TextUtils.isEmpty(htmlContent)) {
            WebViewClient mWebViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from opening the link itself.
                    ARouter.getInstance().build("/Web/common").withString("url", url).navigation();
                    return true;
                }
            };

            webView.setWebViewClient(mWebViewClient);
            WebSettings webSettings = webView.getSettings();
            //设置可以执行JavaScript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            //设置默认编码
            webSettings.setDefaultTextEncodingName("UTF-8");
            // TEXT_AUTOSIZING is available from KitKat on; older versions fall back to
            // SINGLE_COLUMN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            // The body is wrapped in a page whose viewport matches the device width and whose
            // images shrink to fit that width while keeping their aspect ratio.
            String s = "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                    "</head><body>" + htmlContent + "</body></html>";
            webView.loadDataWithBaseURL(null, s, "text/html;charset=UTF-8", "UTF-8", null);
        }
        // Empty texts leave the labels from the layout in place.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        // The divider is hidden together with the cancel button.
        if (hideCancel) {
            cancelButton.setVisibility(GONE);
            divider.setVisibility(GONE);
        }

    }

    /**
     * Lets callers adjust the WebView; it stays null until onCreate has run.
     */
    public WebView getWebPrivacy() {
        return webView;
    }

    /**
     * Confirm comes first and cancel second here, and either may be null.
     */
    public UserPrivacyPopupView setCallbacks(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public UserPrivacyPopupView setTitleAndContent(CharSequence title, CharSequence htmlContent) {
        this.title = title;
        this.htmlContent = htmlContent;
        return UserPrivacyPopupView.this;
    }

    public UserPrivacyPopupView setCancelText(CharSequence cancel) {
        this.cancelText = cancel;
        return this;
    }

    public UserPrivacyPopupView setConfirmText(CharSequence confirm) {
        this.confirmText = confirm;
        return this;
    }

    public UserPrivacyPopupView hideCancelButton() {
        hideCancel = true;
        return this;
    }

    /**
     * Sets the inherited bindLayoutId that getImplLayoutId reads when the popup is built.
     */
    public UserPrivacyPopupView setLayoutId(int id) {
        this.bindLayoutId = id;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel runs its listener, if any, and then always closes, whatever autoDismiss holds.
        if (v == cancelButton) {
            if (UserPrivacyPopupView.this.cancelListener != null) {
                UserPrivacyPopupView.this.cancelListener.onCancel();
            }
            dismiss();
        } else if (v == confirmButton) {
            if (UserPrivacyPopupView.this.confirmListener != null) {
                UserPrivacyPopupView.this.confirmListener.onConfirm();
            }
            // Confirm closes only when popupInfo.autoDismiss holds; otherwise the dialog stays open after the
            // listener runs.
            if (popupInfo.autoDismiss) {
                dismiss();
            }

        }
    }
}
