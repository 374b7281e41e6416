/*
 * Finds the name of the current process and tells whether it is the app's main process.
 * getProcessName tries three sources in turn and stops at the first non-empty name:
 * Application.getProcessName on API 28, then reflection through the application's loaded-APK and
 * activity-thread objects, then the running-process list matched on pid. The result is kept in a
 * static field, so later calls return it directly. An empty result is not treated as cached, and
 * the lookup runs again on the next call.
 */
package com.valrivel.vpush.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {

    private static String currentProcessName;

    public static boolean isMainProcess(Application application) {
        String currentProcessName = ProcessUtil.getProcessName(application);

        // Android names the default process after the package, while extra processes carry a
        // suffix such as :push, so only the default one returns true. A null name returns false.
        if (currentProcessName != null && currentProcessName.equals(application.getPackageName())) {
            return true;
        }

        return false;
    }

    /**
     * Returns the name of the running process whose pid matches, or null when none matches or any
     * step throws.
     */
    private static String getProcessNameByPid(Application application) {
        try {
            int pid = android.os.Process.myPid();

            ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getProcessName(Application application) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        currentProcessName = getProcessNameFromApi();

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        currentProcessName = getProcessNameByReflection(application);

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        currentProcessName = getProcessNameFromActivityManager(application);

        return currentProcessName;
    }


    private static String getProcessNameFromApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        return null;
    }

    private static String getProcessNameByReflection(Application application) {
        String processName = "";

        try {
            // getField finds public fields only, on the class or its supertypes. Any failure here
            // or below is printed, and the method returns an empty string.
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);

            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        // A null or empty list yields an empty string rather than null.
        if (processInfoList == null || processInfoList.size() == 0) {
            return "";
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid && processInfo.processName != null) {
                return processInfo.processName;
            }
        }

        return "";
    }
}
