package com.solrino.module_web.g;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valrivel.lib_base.util.FileUris;
import com.valrivel.lib_web.cache.MimeTypeUtils;
import com.valrivel.utils.ToastUtils;

import java.io.File;

/**
 * Opens a local file, or else a link, in an outside app (viewer, browser).
 */
public class BrowserLauncher {

    /**
     * @param action   link to open when there is no file
     * @param filePath local file (e.g. one from startDownload), opened with its MIME type
     */
    public static void open(Activity activity, String action, String filePath) {
        String target = TextUtils.isEmpty(filePath) ? action : filePath;
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }
        boolean local = target.startsWith("/");
        Uri data = local ? FileUris.getUriForFile(activity, new File(target)) : Uri.parse(target);
        String type = local ? MimeTypeUtils.getMimeType(target) : null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(type)) {
            intent.setData(data);
        } else {
            intent.setDataAndType(data, type);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可打开此文件的应用");
        }
    }
}
