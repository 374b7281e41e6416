/*
 * Stores, reads, refreshes and clears the push user record, and sets a numeric user state or reads
 * its id.
 */
package com.valrivel.vpush.api;

import android.content.Context;

import com.valrivel.vpush.model.PushInfo;

public interface UserApi {
    void saveUser(Context context, PushInfo user);

    PushInfo getUser(Context context);

    void setUserState(Context context, int state);

    String getUserId(Context context);

    void refreshUser(Context context);

    void clearUser(Context context);
}
