/*
 * Static accessors for app identity. Each reads the Application through Utils on first use and
 * caches the result in a static field; reset clears the cache so the next call reads again. The
 * deep-link host is not cached: it is chosen from the teacher or parent flavour in AppConfig on
 * every call.
 */
package com.valrivel.utils;

import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.util.VersionUtils;

/**
 * App identity: package (also the app id), version name, and the deep-link host of the flavour.
 */
public class AppConfig2 {
    private static String packageName;
    private static String versionName;

    public static String getPackageName() {
        if (packageName == null) {
            packageName = Utils.getApp().getPackageName();
        }
        return packageName;
    }

    public static String getAppId() {
        // The app id is the package name itself, so the two always agree.
        return getPackageName();
    }

    public static String getVersionName() {
        if (versionName == null) {
            versionName = VersionUtils.getVersionName(Utils.getApp());
        }
        return versionName;
    }

    public static String getAppHost() {
        return AppConfig.getInstance().getConfig().isTeacherApp() ? "teacher.app.example" : "parent.app.example";
    }

    /**
     * Drops the cached values; they are read again on next use.
     */
    public static void reset() {
        packageName = null;
        versionName = null;
    }
}
