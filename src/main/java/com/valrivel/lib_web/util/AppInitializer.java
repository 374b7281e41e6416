/*
 * Forwards log lines to WebLog.debug and toasts to ToastUtils.show, unchanged.
 */
package com.valrivel.lib_web.util;

import com.valrivel.utils.ToastUtils;

/**
 * Log and toast helpers of the web library.
 */
public final class AppInitializer {

    public static void log(String msg) {
        WebLog.debug(msg);
    }

    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
