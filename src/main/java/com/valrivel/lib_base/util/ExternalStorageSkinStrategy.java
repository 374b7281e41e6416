/*
 * Skin loader that reads skin packages straight from the root of external storage, so skin name
 * "dark.skin" resolves to that file name directly under the external storage directory. getType
 * reports Integer.MAX_VALUE as this loader's type.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 外置sdcard地址基本策略
 */

public class ExternalStorageSkinStrategy extends skin.support.load.SkinSDCardLoader {
    public static final int MAX_PRIORITY = Integer.MAX_VALUE; // 最大优先级

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return new File(Environment.getExternalStorageDirectory(), skinName).getAbsolutePath();
    }

    @Override
    public int getType() {
        return MAX_PRIORITY;
    }
}
