/*
 * Opens the temperature database through its helper singleton with the application context,
 * creating it on first use.
 */
package com.valrivel.lib_bt.startup;

import android.app.Application;

import com.valrivel.lib_bt.db.helper.TemStatDatabaseHelper;

/**
 * 模块专属启动器
 */

public class BtStarter {
    public static void initDatabase(Application application) {
        //初始化数据库，第一次初始化会直接创建
        TemStatDatabaseHelper.getInstance(application.getApplicationContext());
    }
}
