/*
 * Launches the system package installer for an APK file, using the application context from
 * BaseApplication. On Android O and later, if the app may not request package installs, it opens
 * the settings page that grants this for this package and returns instead, so the caller must call
 * install again once the user allows it.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.valrivel.lib_base.base.BaseApplication;

import java.io.File;

public class ApkInstaller {
    /**
     * 安装apk
     */
    public static void install(File uri) {

        Context context = BaseApplication.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                boolean haveInstallPermission2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
                if (haveInstallPermission2) {
                    //请求安装未知应用来源的权限信息
                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    // NEW_TASK is needed because an application context, not an activity, starts
                    // this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return;
            }
        }

        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_VIEW);
        Uri data;

        // From API 24 the file is shared as a content Uri with a read grant; earlier versions pass
        // a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            //7.0设置链接，需要URI权限
            data = FileUris.getUriForFile(context,uri);
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            data = Uri.fromFile(uri);
        }

        intent2.setDataAndType(data, "application/vnd.android.package-archive");
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
