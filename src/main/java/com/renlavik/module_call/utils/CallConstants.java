/*
 * Shared static values for the call module: SDK credentials, a cached token slot, string keys and
 * action names, and numeric timeout, retry and size values.
 */
package com.renlavik.module_call.utils;

public class CallConstants {
    /**
     * Not final, so code can set these at runtime; SDK_APP_ID starts at 0.
     */
    public static int SDK_APP_ID = 0;
    public static String SECRET_HASH = "YOUR_SECRET_KEY";
    /**
     * Null until some code assigns it.
     */
    public static String cachedToken;

    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_USER_ID = "user_id";
    /**
     * Unlike the final keys around it, this and several later keys are plain static fields, so any
     * code can reassign them and they are not compile-time constants usable as switch labels.
     */
    public static String KEY_GROUP_ID = "group_id";
    public static String STATE_CALLING = "calling";
    public static String STATE_CALLED = "called";
    public static final String KEY_ROLE_TYPE = "role_type";
    public static final String KEY_CUSTOM_VIDEO = "custom_video";
    public static final String KEY_NAME = "name";
    public static String KEY_CURRENT_DIRECTION = "current_direction";
    public static String KEY_REASON = "reason";
    public static String KEY_INTENT_URI = "intent_uri";
    public static String KEY_CALLING_NUMBER = "calling_number";
    public static String KEY_SCHOOL_ID = "school_id";
    public static String KEY_CALLING_TYPE = "calling_type";
    public static String KEY_CODE = "code";

    public static final String ACTION_USER_LOGIN = "user_login";
    public static final String KEY_RESPONSE = "response";
    public static final String ACTION_NEW_CALLING = "new_calling";
    public static final String ACTION_CALLED = "called_action";
    public static final String ACTION_REJECT = "reject";

    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;

    public static final int TIMEOUT_1200 = 1200;
    public static final int RING_TIMEOUT = 1500;
    public static final int MAX_RETRY_COUNT = 15;

    public static final int SIZE_550 = 550;
    public static final int SIZE_400 = 400;
    public static final int SIZE_900 = 900;

    /**
     * Equals 604800, the seconds in seven days; private, so only this class can read it.
     */
    private static final int WEEK_SECONDS = 60 * 60 * 24 * 7;
}
