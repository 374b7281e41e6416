/*
 * Builds a bare notification, first creating a silent minimum-importance channel on O and up.
 * isChannelDisabled always returns false.
 */
package com.valrivel.vpush.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    public static Notification createNotification(Context context) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "vcom_push_channel_id");
            // NotificationManager accepts re-creating a channel with an existing id, so calling
            // this each time does not fail. The settings below keep the channel quiet: no lights,
            // badge, sound or lock-screen display.
            NotificationChannel channel = new NotificationChannel("vcom_push_channel_id", "vcom_channel_name", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("vcom_push_channel_id");
            builder.setOnlyAlertOnce(true);
            notification = builder.build();
        } else {
            // Below O no channel exists, and a default Notification is returned.
            notification = new Notification();
        }
        return notification;
    }

    public static boolean isChannelDisabled() {
        return false;
    }
}
