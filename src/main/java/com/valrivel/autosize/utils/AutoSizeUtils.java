/*
 * Reflection helper that reaches android.app.ActivityThread; every failure surfaces as
 * IllegalStateException.
 */
package com.valrivel.autosize.utils;

import android.app.Application;

public class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    /**
     * 通过 ActivityThread 取当前进程的 Application，用于还拿不到 Context 的时候
     */
    public static Application getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            // A null Application is turned into an exception here, and the catch below wraps it,
            // like every reflection error, in IllegalStateException.
            if (app == null) {
                throw new NullPointerException("you should init first");
            }
            return (Application) app;
        } catch (Exception e) {
            throw new IllegalStateException("u should init first", e);
        }
    }
}
