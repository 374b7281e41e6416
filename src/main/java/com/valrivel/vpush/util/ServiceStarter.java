/*
 * Starts a service in a way that works across Android versions. Before O it calls startService
 * directly. From O on, if startService throws, it falls back to launching TranslucentActivity by
 * action inside the app, and logs an error if no activity answers.
 */
package com.valrivel.vpush.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valrivel.vpush.ui.TranslucentActivity;

public class ServiceStarter {

    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // isChannelDisabled returns false in the shown helper, so this path always takes the
            // plain startService branch.
            if (NotificationHelper.isChannelDisabled()) {
                context.startForegroundService(intent);
            } else {
                try {
                    context.startService(intent);
                } catch (Exception exception) {
                    try {
                        Intent newIntent = new Intent();
                        newIntent.setAction(TranslucentActivity.class.getName());
                        newIntent.setPackage(context.getPackageName());
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newIntent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        Logger2.error("Intent TranslucentActivity not found.");
                    }
                }
            }
        } else {
            context.startService(intent);
        }
    }

}
