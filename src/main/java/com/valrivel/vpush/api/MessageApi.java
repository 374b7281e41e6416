/*
 * Sends a message string and toggles messaging; both calls may throw.
 */
package com.valrivel.vpush.api;

import android.content.Context;

public interface MessageApi {
    void sendMessage(String message) throws Exception;

    void setMessageEnabled(Context context, boolean enabled) throws Exception;
}
