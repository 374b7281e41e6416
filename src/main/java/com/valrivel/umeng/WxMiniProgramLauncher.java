/*
 * Brings the WeChat app to the front through its launch intent. The path is only written to the
 * log. When the package manager finds no launch intent, the user gets a toast instead.
 */
package com.valrivel.umeng;

import android.app.Activity;
import android.content.Intent;

import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;

/**
 * Opens a WeChat mini program page. The mini program's id and the WeChat app id are not held by
 * the project, so this can only bring WeChat up; without WeChat it says so.
 */
public class WxMiniProgramLauncher {
    private final Activity activity;

    public WxMiniProgramLauncher(Activity activity) {
        this.activity = activity;
    }

    public void open(String path) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            ToastUtils.show("请先安装微信");
            return;
        }
        Logger2.info("open mini program: " + path);
        activity.startActivity(intent);
    }
}
