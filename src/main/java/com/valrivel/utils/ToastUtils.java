/*
 * Every toast is posted to a main-thread Handler, so callers on background threads need no thread
 * switching. The text is checked before posting, and the toast uses the application context.
 */
package com.valrivel.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread; empty texts are skipped.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(ResourceUtils.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Even a call from the main thread is deferred to the next turn of its loop.
        MAIN.post(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }
}
