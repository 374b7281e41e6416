/*
 * Drives two loading indicators for page loads: an optional top progress bar and a centred
 * animated image. Set the flags before bindProgressView, which finds both views and applies the
 * starting state. showProgress then moves the bar and shows or hides the image by percentage, and
 * hideProgress takes both down. loadingPaused keeps the image up past the hide threshold, and the
 * finish listener fires at 100.
 */
package com.solrino.module_web.ui.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solrino.module_web.R;
import com.valrivel.lib_web.callback.LoadFinishListener;
import com.valrivel.lib_web.callback.WebProgressListener;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_web.widget.WebProgress;

public class LoadingProgressHandler implements WebProgressListener {

    private WebProgress progressBar;   //进度条
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private LoadFinishListener finishListener;

    /**
     * Defaults to true, so the centred image shows and animates from bindProgressView on unless
     * this is turned off before that call.
     */
    private boolean loadingVisible = true;
    private boolean progressBarEnabled = false;
    private boolean loadingPaused = false;


    public void setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
    }

    public void setProgressBarEnabled(boolean progressBarEnabled) {
        this.progressBarEnabled = progressBarEnabled;
    }

    public boolean isLoadingPaused() {
        return loadingPaused;
    }

    public void setLoadingPaused(boolean paused) {
        loadingPaused = paused;
    }

    @Override
    public void setLoadFinishListener(LoadFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Throws if called before bindProgressView, since loadingImage is still null until then.
     */
    @Override
    public boolean isLoadingShown() {
        return loadingVisible && loadingImage.isShown();
    }

    @Override
    public void bindProgressView(View rootView) {
        progressBar = rootView.findViewById(R.id.progress);
        progressBar.setColors(Color.BLUE, Color.RED);
        progressBar.setColor(Color.BLUE);
        if (progressBarEnabled) progressBar.show();
        loadingImage = rootView.findViewById(R.id.center_progress);
        // The image's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingImage.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        if (loadingVisible) loadingAnimation.start();
    }

    @Override
    public void showProgress(int newProgress) {
        if (progressBarEnabled) progressBar.setWebProgress(newProgress);
        // Nothing in this block runs when loadingVisible is false, and that includes the finish
        // callback.
        if (loadingVisible) {
            WebLog.info("showProgress-->" + newProgress);
            // Example: 40 shows and starts the image if it is hidden; 96 or a negative value hides
            // it unless paused; 100 also hides it and then calls the finish listener, which
            // loadingPaused does not block.
            if (newProgress >= 0 && newProgress < 95) {
                if (loadingImage != null && !loadingImage.isShown()) {
                    loadingImage.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                }
            } else {
                if (!loadingPaused) hideProgress();
                if (newProgress == 100 && finishListener != null)
                    finishListener.onLoadFinished();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressBarEnabled) progressBar.hide();
        if (loadingVisible) {
            if (loadingAnimation != null && loadingAnimation.isRunning())
                loadingAnimation.stop();
            if (loadingImage != null)
                loadingImage.setVisibility(View.GONE);
        }
    }
}
