/* Stand-in for Umeng analytics (com.umeng.analytics, not served on Maven Central): nothing is sent;
 * each call is written to the log (tag MobclickAgent). */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onProfileSignIn(String puid) {
        Log.i(TAG, "onProfileSignIn " + puid);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff");
    }

    public static void onEventObject(Context context, String eventID, Map<String, Object> map) {
        Log.i(TAG, "onEventObject " + eventID + " " + map);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }
}
