/*
 * Holds the activity for the page bridge until release() clears the reference to null.
 */
package com.valrivel.lib_web.tools;

import android.app.Activity;

/**
 * The page bridge's hold on its activity, released with the activity.
 */
public class JsBridge {

    private Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
    }
}
