/*
 * Content provider used only for its onCreate, which Android runs before Application.onCreate.
 * There it sets up AutoSizeConfig with logging on and device size off; its data methods do nothing
 * and return 0 or null.
 */
package com.valrivel.autosize;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valrivel.autosize.utils.AutoSizeUtils;

/**
 * 使用 {@link ContentProvider} 来偷偷初始化一些东西，比 {@link Application} 的启动还要早
 */
public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        //初始化 AutoSize 配置
        Context context = getContext().getApplicationContext();
        // When no application context is available, the Application is fetched by reflection so
        // init() still receives one.
        if (context == null) {
            context = AutoSizeUtils.getApplicationByReflect();
        }
        AutoSizeConfig.getInstance()
                .setLog(true)
                .init((Application) context)
                .setUseDeviceSize(false);
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
