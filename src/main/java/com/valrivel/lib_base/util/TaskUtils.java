/*
 * Helpers that check whether this app's process is in the foreground, bring its task forward when
 * it is not, and prefix names with the app id.
 */
package com.valrivel.lib_base.util;

import android.app.ActivityManager;
import android.content.Context;

import com.valrivel.utils.AppConfig2;

import java.util.List;

/**
 * 应用
 */

public class TaskUtils {

    /**
     * 如果 app 在后台，则返回到前台
     */
    public static void bringToFront(Context context) {
        if (isAppInForeground(context)) {
            return;//已经在前台，不需要返回
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and moves the first one whose top activity belongs to this
        // package; moveTaskToFront needs the REORDER_TASKS permission, and nothing happens when no
        // task matches.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(taskInfo.id, 0);
                return;
            }
        }
    }

    /**
     * 查询 app 处在前台还是后台
     *
     * @return true app 在前台，否则在后台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The app counts as foreground only when a process with IMPORTANCE_FOREGROUND has the same
        // name as this app's main process, so the app's other processes are not checked.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 在 name 前拼接应用标识和 "-"
     */
    public static String prefixWithAppId(String name) {
        // Example: app id "demo" and name "log" give "demo-log".
        return new StringBuilder(AppConfig2.getAppId()).append("-").append(name).toString();
    }
}
