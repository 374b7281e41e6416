/*
 * Contract for a container's loading UI: it is bound to a root view, fed progress values, hidden
 * and given a listener for the finished load.
 */
package com.valrivel.lib_web.callback;

import android.view.View;

/**
 * Loading state of a web container: progress bar and loading animation.
 */
public interface WebProgressListener {
    void bindProgressView(View rootView);

    void showProgress(int newProgress);

    void hideProgress();

    boolean isLoadingShown();

    void setLoadFinishListener(LoadFinishListener listener);
}
