/*
 * Reads strings and string arrays from app resources through the application context, so no
 * activity is needed.
 */
package com.valrivel.utils;

public class ResourceUtils {

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return Utils.getApp().getResources().getStringArray(resId);
    }
}
