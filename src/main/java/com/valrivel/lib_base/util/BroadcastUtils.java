/*
 * Wraps sending and registering broadcasts around one custom permission string.
 * sendSecureBroadcast reaches only receivers holding PERMISSION and, from Android O, only this
 * app's own package; registerReceiver accepts broadcasts only from senders holding that same
 * permission. sendBroadcast adds no permission, and all three do nothing when the context is null.
 */
package com.valrivel.lib_base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Nullable;

public class BroadcastUtils {

    public static final String PERMISSION="com.valrivel.app.receiver.receivebroadcast";


    /**
     * 发送广播
     * @param intent 意图
     */
    public static void sendSecureBroadcast(@Nullable Context context, Intent intent) {
        if (context == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Make this broadcast explicit (to one of your own apps) to be allowed.
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(intent,PERMISSION);
    }

    /**
     * 发送广播
     * @param intent 意图
     */
    public static void sendBroadcast(@Nullable Context context, Intent intent) {
        if (context == null) return;
        // 让广播也能送达后台的接收者
        intent.addFlags(0x01000000);
        context.sendBroadcast(intent);
    }

    /**
     * 注册应用内广播
     */
    public static void registerReceiver(Context context,BroadcastReceiver receiver, IntentFilter filter){
        if (context == null) return;
        context.registerReceiver(receiver,filter,PERMISSION,null);
    }

}
