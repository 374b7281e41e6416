/*
 * Persists a LabeledSwitch as Gson JSON under one MMKV key and reads it back. Neither method uses
 * the context argument.
 */
package com.valrivel.vpush.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrivel.vpush.api.LogConfigApi;
import com.valrivel.vpush.model.LabeledSwitch;
import com.valrivel.vpush.util.Logger2;
import com.valrivel.vpush.util.MmkvHelper;

public class LogConfigApiImpl implements LogConfigApi {
    private static final String PUSH_LOG_CONFIG_KEY = "push_log_config_key";

    public void saveLogConfig(Context context, boolean enable, String label) {
        // A null label is stored as an empty string, so a saved config always has a label.
        label = label == null ? "" : label;
        String result = new Gson().toJson(new LabeledSwitch(enable, label));
        MmkvHelper.putString(PUSH_LOG_CONFIG_KEY, result);
        // Commits right after the write.
        MmkvHelper.commit();
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed. Parse errors are logged,
     * not thrown.
     */
    public LabeledSwitch getLogConfig(Context context) {
        LabeledSwitch result = null;

        try {
            String config = MmkvHelper.getString(PUSH_LOG_CONFIG_KEY, "");
            if (!TextUtils.isEmpty(config)) {
                result = new Gson().fromJson(config, LabeledSwitch.class);
            }
        } catch (Exception e) {
            Logger2.error("error in getConfig:" + e.getMessage());
        }

        return result;
    }
}
