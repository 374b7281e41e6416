/*
 * Callbacks that WrapperAutoAdaptStrategy invokes before and after each adaptation.
 */
package com.valrivel.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
