/*
 * Posts chat and notice notifications on a high-importance channel and app-update download
 * progress on a low-importance one. It uses a compat manager and an application context, both
 * captured from BaseApplication when the class loads. The static chat methods build a broadcast
 * PendingIntent carrying a "type" extra and pass it to the shared builder method. The download
 * path keeps instance state, so callers go through getInstance, whose constructor creates both
 * channels. Each static method creates the chat channel itself, since it may run before any
 * instance exists.
 */
package com.valrivel.lib_base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_log.Logger2;

import java.io.File;

public class NotificationHelper {
    /**
     * Set at class load, so BaseApplication.getInstance() must already return the application
     * before anything touches this class.
     */
    private static NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BaseApplication.getInstance());
    static Context context = BaseApplication.getInstance();
    private static NotificationHelper instance = null;
    private NotificationHelper() {
        createChatChannel(context);
        createDownloadChannel(context);
    }

    /**
     * Lazily creates the single instance under the class lock; creating it registers both
     * channels.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized(NotificationHelper.class){
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public static void showNotification(String content,int smallIcon){
        createChatChannel(context);
        Intent intent = new Intent(getNotifyFlag());
        intent.putExtra("type","chat");
        // All three chat methods share request code 1 with FLAG_UPDATE_CURRENT, so a newer
        // notification replaces the extras of any earlier pending broadcast and the receiver sees
        // the latest "type".
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(context,CHANNEL_CHAT_ID,"收到一条聊天消息", content, smallIcon, pendingIntent);
    }

    public static void showCountNotification(String content,int unReadCount,int smallIcon){
        createChatChannel(context);
        Intent intent = new Intent(getNotifyFlag());
        intent.putExtra("type","chat");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(context,CHANNEL_CHAT_ID,"收到"+unReadCount+"条聊天消息，快去看看吧~", content,smallIcon, pendingIntent);
    }

    /**
     * Works like the count notification, but the "type" extra comes from the caller, so the
     * receiver can tell notice taps from chat taps.
     */
    public static void showNotifyNotification(String content,int unReadCount,int smallIcon , String type){
        createChatChannel(context);
        Intent intent = new Intent(getNotifyFlag());
        intent.putExtra("type",type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(context,CHANNEL_CHAT_ID,"收到"+unReadCount+"条通知提醒消息，快去看看吧~", content,smallIcon, pendingIntent);
    }
    public static void showNotification(Context context,String channerId,String title,String content,int smallIcon, PendingIntent pendingIntent){
        Notification notification = new NotificationCompat.Builder(context,channerId)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Every chat and notice notification uses the same id, so each one replaces the previous
        // one instead of stacking.
        notificationManager.notify(NOTIFY_ID_GENERAL,notification);
    }


    public final static String CHANNEL_CHAT_ID = "channel_chat" ;
    public final static String CHANNEL_CHAT_NAME = "互动消息" ;
    public final static int CHANNEL_CHAT_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH ;
    public final static int NOTIFY_ID_GENERAL = 110 ;
    private static void createChatChannel(Context context) {
        createChannel(context, CHANNEL_CHAT_ID, CHANNEL_CHAT_NAME, CHANNEL_CHAT_IMPORTANCE);
    }

    /**
     * Channels exist only from Android 8.0 (API 26); below that nothing is created. An existing
     * channel is left untouched, so a changed name or importance here does not reach devices that
     * already have it.
     */
    private static void createChannel(Context context, String id, String name, int importance) {
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            if (notifyManager.getNotificationChannel(id) == null) {
                notifyManager.createNotificationChannel(channel);
            }
        }
    }


    /**
     * Set on the first showDownloadProgress call and kept afterwards, so later progress updates
     * change the same builder instead of starting over.
     */
    NotificationCompat.Builder downloadBuilder;
    public final static String CHANNEL_DOWNLOAD_ID = "channel_download" ;
    public final static String CHANNEL_DOWNLOAD_NAME = "下载" ;
    public final static int CHANNEL_DOWNLOAD_IMPORTANCE = NotificationManager.IMPORTANCE_LOW ;
    public final static int NOTIFY_ID_DOWNLOAD = 111 ;

    private void createDownloadChannel(Context context) {
        createChannel(context, CHANNEL_DOWNLOAD_ID, CHANNEL_DOWNLOAD_NAME, CHANNEL_DOWNLOAD_IMPORTANCE);
    }

    /**
     * 下载进度变化，进度为100时点击通知安装下载的apk
     */
    public void notifyDownloadProgress(String totalLength, int progress,int smallIcon){
        // At 100 a tap opens the package installer on the apk in the disk cache directory; below
        // 100 there is no tap action.
        if (progress == 100){
            String diskCacheDir = FileUtils.getDiskCacheDir(context);
            File file = new File(diskCacheDir, "yjxs.apk");
            Uri data;
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileUris.getUriForFile(context, file);
                intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            intent1.setDataAndType(data, "application/vnd.android.package-archive");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showDownloadProgress(progress,smallIcon,PendingIntent.getActivity(context, 0, intent1, 0));
        } else {
            showDownloadProgress(progress,smallIcon,null);
        }
    }
    public void showDownloadProgress(int progress,int smallIcon ,PendingIntent pendingIntent){
        // The first call builds and posts the notification; later calls update the text, progress
        // bar and tap action. Posting under one fixed id updates a single notification in place.
        if (downloadBuilder == null){
            downloadBuilder = new NotificationCompat.Builder(context,CHANNEL_DOWNLOAD_ID)
                    .setContentTitle("应用更新")
                    .setContentText("正在下载中 "+progress + "%")
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                    .setProgress(100,progress,false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(smallIcon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
            ;
            notificationManager.notify(NOTIFY_ID_DOWNLOAD,downloadBuilder.build());
        }else {
            downloadBuilder.setContentText("正在下载中 "+progress + "%")
                    .setProgress(100,progress,false)
                    .setContentIntent(pendingIntent);
            // The completion text is set only when the builder already exists, so a first call at
            // 100 shows the plain percentage.
            if (progress == 100){
                downloadBuilder.setContentText("下载完成，点击安装");
            }
        }
        Logger2.debug("showNotificationDownload:"+progress);
        notificationManager.notify(NOTIFY_ID_DOWNLOAD,downloadBuilder.build());
    }


    /**
     * Intent action for the chat broadcasts, prefixed through TaskUtils.prefixWithAppId; a
     * receiver registered for this action gets the notification taps.
     */
    public static String getNotifyFlag() {
        return TaskUtils.prefixWithAppId("FLAG_FROM_NOTIFY");
    }

}
