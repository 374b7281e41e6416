/*
 * ARouter provider contract that sends an event id with a JSON string payload; init does nothing
 * by default.
 */
package com.brabedor.player.stat;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StatReporter extends IProvider {
    void report(String eventId, String jsonData);

    @Override
    default void init(Context context) {
    }
}
