/*
 * Sends broadcasts and registers receivers for this app. Each method returns without effect on a
 * null context, and on O and up outgoing intents are pinned to the app's own package.
 */
package com.valrivel.vpush.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastHelper {

    public static final String RECEIVER_ACTION = "com.renlavik.receiver.receivebroadcast";

    public static void sendSecureBroadcast(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // RECEIVER_ACTION goes in as the required receiver permission, so only receivers holding
        // it get the intent.
        context.sendBroadcast(intent, RECEIVER_ACTION);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(intent);
    }

    public static void registerSecureReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter
    ) {
        if (context == null) {
            return;
        }
        // Here the same string is the permission a sender must hold, and the null scheduler runs
        // onReceive on the main thread.
        context.registerReceiver(receiver, filter, RECEIVER_ACTION, null);
    }

}
