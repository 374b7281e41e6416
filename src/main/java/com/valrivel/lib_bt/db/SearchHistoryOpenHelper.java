/*
 * Opens a SQLite database and, when it is first created, adds a search_history table with a single
 * keyword column. The two-argument constructor uses schema version 1. onUpgrade does nothing, so
 * raising the version keeps the existing table unchanged.
 */
package com.valrivel.lib_bt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryOpenHelper extends SQLiteOpenHelper {

    private static final int version = 1;

    public SearchHistoryOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SearchHistoryOpenHelper(Context context, String name) {
        this(context, name, version);

    }

    public SearchHistoryOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table search_history(keyword varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
