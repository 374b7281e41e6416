/*
 * Static helpers that attach click listeners to the parts of a TitleBar. The left image gets its
 * own listener. A single listener is shared by the right text view and the right image, so a tap
 * on either one runs the same handler.
 */
package com.valrivel.lib_widget.titlebar.helper;

import android.view.View;

import com.valrivel.lib_widget.titlebar.TitleBar;

/**
 * Binding adapters for TitleBar clicks.
 */
public class TitleBarHelper {

    public static void setLeftImageClickListener(TitleBar titleBar, View.OnClickListener listener) {
        titleBar.getLeftImage().setOnClickListener(listener);
    }

    /**
     * The right text and the right icon both take the click.
     */
    public static void setRightClickListener(TitleBar titleBar, View.OnClickListener listener) {
        // The same listener instance is set on both views, so the handler cannot tell which of the
        // two was tapped without checking the View it receives.
        titleBar.getRightView().setOnClickListener(listener);
        titleBar.getRightImage().setOnClickListener(listener);
    }
}
