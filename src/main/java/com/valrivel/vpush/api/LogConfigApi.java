/*
 * Saves a stored on/off flag with a text label and reads it back.
 */
package com.valrivel.vpush.api;

import android.content.Context;

import com.valrivel.vpush.model.LabeledSwitch;

public interface LogConfigApi {
    void saveLogConfig(Context context, boolean enable, String label);

    LabeledSwitch getLogConfig(Context context);
}
