/*
 * Small view helper that makes a view both visible and enabled in one call.
 */
package com.valrivel.utils;

import android.view.View;

public class ViewUtils {

    /**
     * Shows the view and makes it clickable.
     */
    public static void enableView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
    }
}
