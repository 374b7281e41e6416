/*
 * Initialises the library: opens or creates the temperature database through its helper singleton,
 * then sets the logger's debug flag.
 */
package com.valrivel.lib_bt;

import android.content.Context;

import com.valrivel.lib_bt.db.helper.TemStatDatabaseHelper;
import com.valrivel.lib_log.Logger2;

public class BtSetup {
    public static void initLibrary(Context context, boolean isDebug) {
        //初始化数据库，第一次初始化会直接创建
        TemStatDatabaseHelper.getInstance(context);

        Logger2.getInstance().setDebug(isDebug);
    }


}
