/*
 * X5 counterpart of ChromeClient that adds full-screen video: the view supplied by X5 is laid over
 * the activity's decor view and removed when it is hidden. File requests are stored when the
 * chooser opens and answered once by onFileChooserResult or onFileChooserResultAboveL, which the
 * activity must call from onActivityResult with the matching request code. release drops the
 * custom view, the callbacks and the activity. After that, choosers and full-screen requests are
 * refused.
 */
package com.valrivel.lib_web.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.util.WebUrls;

/**
 * X5 chrome client: progress and title to the container, full-screen video over the window, and
 * the page's file chooser (results come back through the activity, request codes 1 and 2).
 */
public class X5WebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_ABOVE_L = 2;

    /**
     * Not final, so release can set it to null. Later file and full-screen requests then fail as
     * if there were no activity.
     */
    private Activity activity;
    private WebViewEventListener eventListener;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public X5WebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setEventListener(WebViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (eventListener != null) {
            eventListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (eventListener != null && !TextUtils.isEmpty(title) && !WebUrls.isErrorPage(title)) {
            eventListener.onReceiveTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Refuses a second full-screen view, or any request when the activity is missing, by
        // telling the caller at once that the view is hidden.
        if (activity == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        // Kept so onHideCustomView can report the hide back to the caller.
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        // Removes the view from whatever parent holds it, normally the decor view it was added to
        // in onShowCustomView.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        // Cleared before the callback runs, so an onHideCustomView call made from inside that
        // callback returns early.
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    public boolean isShowingCustomView() {
        return customView != null;
    }

    /**
     * Same as onHideCustomView; it does nothing when no view is full screen.
     */
    public void hideCustomView() {
        onHideCustomView();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        if (!startChooser(intent, REQUEST_FILE_CHOOSER)) {
            // When no chooser starts, answers null at once so the request does not hang.
            onFileChooserResult(null, Activity.RESULT_CANCELED);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        uploadMessageAboveL = callback;
        if (startChooser(params.createIntent(), REQUEST_FILE_CHOOSER_ABOVE_L)) {
            return true;
        }
        // Cleared so that a later result cannot reach a callback the WebView is no longer waiting
        // on.
        uploadMessageAboveL = null;
        return false;
    }

    private boolean startChooser(Intent intent, int requestCode) {
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void onFileChooserResult(Intent data, int resultCode) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            uploadMessage = null;
        }
    }

    public void onFileChooserResultAboveL(Intent data, int resultCode) {
        if (uploadMessageAboveL != null) {
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            // Only data.getData() is returned. A null URI gives a null array rather than an empty
            // one.
            uploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessageAboveL = null;
        }
    }

    public void release() {
        // Runs first, so a video on screen is removed and its callback is told while the
        // references still exist.
        hideCustomView();
        eventListener = null;
        uploadMessage = null;
        uploadMessageAboveL = null;
        activity = null;
    }
}
