package com.solrino.module_web.g;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valrivel.lib_base.util.FileUris;
import com.valrivel.utils.ToastUtils;

import java.io.File;

/**
 * Opens a link or a local file in an outside app (browser, viewer).
 */
public class BrowserLauncher {

    /**
     * @param uri  http(s) link, content/file URI or local path
     * @param type MIME type of a file, may be empty
     */
    public static void open(Activity activity, String uri, String type) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            return;
        }
        Uri data = uri.startsWith("/") ? FileUris.getUriForFile(activity, new File(uri)) : Uri.parse(uri);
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
