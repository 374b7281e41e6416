/*
 * Shows an error overlay in place of the web content and hides it again. bindErrorView must run
 * first: it supplies the overlay and content views and looks up the back and close buttons.
 * showErrorView then reveals the overlay, hides the content and arms tap-to-retry. When a network
 * connection exists, a retry tap hides the overlay and asks the WebController to go back or
 * reload. The errorShowing flag links show and hide, so the content is restored only after an
 * error was shown.
 */
package com.solrino.module_web.ui.view;

import android.view.View;

import com.solrino.module_web.R;
import com.solrino.module_web.base.WebController;
import com.valrivel.common.network.util.NetworkUtils;
import com.valrivel.lib_web.callback.WebPageListener;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.utils.Utils;
import com.valrivel.utils.ViewUtils;

public class ErrorPageHandler implements WebPageListener {

    View errorView;
    View contentView;
    View retryButton;
    View errorCloseButton;
    WebController retryCallback;

    boolean errorShowing = false;
    boolean backEnabled = false;

    /**
     * retryCallback may be null; a retry tap then only hides the overlay.
     */
    public ErrorPageHandler(WebController retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public boolean isErrorViewEnabled() {
        return true;
    }

    @Override
    public View getBackView() {
        return retryButton;
    }

    @Override
    public View getCloseView() {
        return errorCloseButton;
    }

    @Override
    public void bindErrorView(View view,View contentView, boolean backEnabled) {
        errorView = view;
        this.contentView = contentView;
        this.backEnabled = backEnabled;
        if (view != null) {
            retryButton = view.findViewById(R.id.rl_error_menu_back);
            errorCloseButton = view.findViewById(R.id.rl_error_menu_close);
            if (this.backEnabled)
                ViewUtils.enableView(retryButton);
        }
    }

    @Override
    public void showErrorView(int errorCode) {
        // errorCode is not used, so every error gets the same overlay. The click listener is set
        // again on each call and replaces the previous one.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //无网络时不重试
                    if (Utils.getApp() != null && !NetworkUtils.isConnected(Utils.getApp())) {
                        WebLog.error("network is disconnected.");
                        return;
                    }
                    // Hiding before the retry call restores the content view, because errorShowing
                    // is still true at this point.
                    hideErrorView();
                    if (retryCallback != null)
                        retryCallback.goBackOrReload();
                }
            });
        }
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        errorShowing = true;
    }

    @Override
    public void hideErrorView() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        // Content is only restored if an error was shown and contentView is bound;
        // calling this with no error showing does nothing to the content.
        if (errorShowing && contentView != null)
            contentView.setVisibility(View.VISIBLE);
        errorShowing = false;
    }
}
