/*
 * Contract for a container's error view: it binds the error and content views, shows the error
 * view for an error code and hides it again.
 */
package com.valrivel.lib_web.callback;

import android.view.View;

/**
 * Error page of a web container: shown in place of the content when a load fails.
 */
public interface WebPageListener {
    boolean isErrorViewEnabled();

    View getBackView();

    View getCloseView();

    void bindErrorView(View errorView, View contentView, boolean backEnabled);

    void showErrorView(int errorCode);

    void hideErrorView();
}
