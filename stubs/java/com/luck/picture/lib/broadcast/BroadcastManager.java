/* Stand-in for PictureSelector 2.x's BroadcastManager (com.luck.picture.lib, not served on Maven Central): registers receivers for the app's own broadcasts with the host. */
package com.luck.picture.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class BroadcastManager {
    private static BroadcastManager instance;
    private final Context context;

    private BroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** The host drops the receiver for all its actions. */
    public void unregisterReceiver(BroadcastReceiver receiver, String... actions) {
        context.unregisterReceiver(receiver);
    }
}
