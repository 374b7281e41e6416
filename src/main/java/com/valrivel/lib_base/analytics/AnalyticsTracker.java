/*
 * Contract for an analytics backend: one-time setup, then sign-in, sign-off and named events with
 * parameters.
 */
package com.valrivel.lib_base.analytics;

import android.content.Context;

import java.util.Map;

public interface AnalyticsTracker {
    void init(Context context, boolean debug);

    void onSignIn(String userId);

    void onSignOff();

    void onEvent(Context context, String eventId, Map<String, Object> params);
}
