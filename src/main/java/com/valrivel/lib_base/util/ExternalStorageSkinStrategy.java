package com.valrivel.lib_base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 外置sdcard地址基本策略
 */

public class ExternalStorageSkinStrategy extends skin.support.f.e {
    public static final int MAX_PRIORITY = Integer.MAX_VALUE; // 最大优先级

    @Override
    protected String a(Context context, String skinName) {
        return new File(Environment.getExternalStorageDirectory(), skinName).getAbsolutePath();
    }

    @Override
    public int a() {
        return MAX_PRIORITY;
    }
}
