/*
 * Gives the display width in pixels from the application's display metrics.
 */
package com.valrivel.utils;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
