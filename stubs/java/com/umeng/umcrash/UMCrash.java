/* Stand-in for Umeng APM crash (com.umeng.umcrash, not served on Maven Central): nothing is
 * uploaded; an uncaught exception is written to the log (tag UMCrash) with the registered
 * callback's text, then handed on to the previous handler. */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static UMCrashCallback callback;
    private static boolean installed;

    public static synchronized void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
        if (installed) return;
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("UMCrash", "crash: " + (callback == null ? "" : callback.onCallback()), error);
                if (previous != null) previous.uncaughtException(thread, error);
            }
        });
    }
}
