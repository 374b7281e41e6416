/*
 * Resolves a color resource to its ARGB int through the application context.
 */
package com.valrivel.utils;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
