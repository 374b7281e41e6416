/*
 * Forwards page progress and titles from the platform WebView to an optional event listener, and
 * connects the page's file requests to a system chooser. A chooser callback is stored when the
 * picker opens and is used by onFileChooserResult or onFileChooserResultAboveL, which the activity
 * must call from onActivityResult with the matching request code. Each stored callback is answered
 * at most once and then cleared.
 */
package com.valrivel.lib_web.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valrivel.lib_web.callback.WebViewEventListener;
import com.valrivel.lib_web.util.WebUrls;

/**
 * System chrome client: progress and title to the container, and the page's file chooser (results
 * come back through the activity, request codes 1 and 2).
 */
public class ChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_ABOVE_L = 2;

    private final Activity activity;
    private WebViewEventListener eventListener;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public ChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setWebViewEventListener(WebViewEventListener eventListener) {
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
        // Skips empty titles and those that WebUrls.isErrorPage flags, so they never reach the
        // listener.
        if (eventListener != null && !TextUtils.isEmpty(title) && !WebUrls.isErrorPage(title)) {
            eventListener.onReceiveTitle(title);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        if (!startChooser(intent, REQUEST_FILE_CHOOSER)) {
            // When no chooser can start, answers the page with null right away, so the callback is
            // not left waiting.
            onFileChooserResult(null, Activity.RESULT_CANCELED);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        uploadMessageAboveL = callback;
        if (startChooser(params.createIntent(), REQUEST_FILE_CHOOSER_ABOVE_L)) {
            return true;
        }
        // Returning false after clearing the callback tells the WebView that this client will not
        // invoke it.
        uploadMessageAboveL = null;
        return false;
    }

    private boolean startChooser(Intent intent, int requestCode) {
        if (activity == null) {
            return false;
        }
        try {
            // Passes null as the chooser title, so the system uses its default.
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void onFileChooserResult(Intent data, int resultCode) {
        if (uploadMessage != null) {
            // A cancel or missing data answers null.
            uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            uploadMessage = null;
        }
    }

    public void onFileChooserResultAboveL(Intent data, int resultCode) {
        if (uploadMessageAboveL != null) {
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            // The result holds only data.getData(). A null URI gives a null array rather than an
            // empty one.
            uploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessageAboveL = null;
        }
    }
}
