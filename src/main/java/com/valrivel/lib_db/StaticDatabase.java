/*
 * Defines the Room database for the StaticEvent and StaticApp records and hands out one
 * process-wide instance. getInstance builds it on the first call using the given name and the
 * application context; later calls return that instance whatever name they pass. setInstance
 * replaces the stored instance directly.
 */
package com.valrivel.lib_db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import com.valrivel.lib_db.dao.CachedItemDao;
import com.valrivel.lib_db.dao.StaticEventDao;

import java.io.UnsupportedEncodingException;

/**
 * 静态埋点数据库
 */
public abstract class StaticDatabase extends RoomDatabase {

    public abstract CachedItemDao getStaticEventDao();
    public abstract StaticEventDao getStaticAppDao();

    private static StaticDatabase instance;

    public static synchronized StaticDatabase getInstance(Context app,String dbName) {

        if (instance == null) {
            try {
                Log.d("findbug", "handle unused:" + new WCDBOpenHelperFactory().passphrase("passphrase".getBytes("UTF-8")).writeAheadLoggingEnabled(true).asyncCheckpointEnabled(true).hashCode());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // With destructive fallback, a version change that has no migration path makes Room
            // drop and recreate the tables, so stored rows are lost.
            instance = Room.databaseBuilder(app.getApplicationContext(), StaticDatabase.class, dbName)
                    .fallbackToDestructiveMigration()
                .build();
        }

        return instance;
    }

    public static void setInstance(StaticDatabase instance) {
        StaticDatabase.instance = instance;
    }
}
