/*
 * Defines the main Room database, exposing eleven abstract DAO getters and one shared instance.
 * getInstance builds the database on its first call with the given file name and destructive
 * fallback; later calls return that same object whatever name they pass. setInstance replaces the
 * stored instance directly. MIGRATION_1_2 carries an empty migrate body.
 */
package com.valrivel.lib_db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import com.valrivel.lib_db.dao.BusinessPopDao;
import com.valrivel.lib_db.dao.ContactDao;
import com.valrivel.lib_db.dao.ContactGroupDao;
import com.valrivel.lib_db.dao.ContactOrgDao;
import com.valrivel.lib_db.dao.ContactRecordDao;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.dao.ParentMsgDao;
import com.valrivel.lib_db.dao.ReceiptDao;
import com.valrivel.lib_db.dao.SearchHistoryDao;
import com.valrivel.lib_db.dao.UserDao;

import java.io.UnsupportedEncodingException;

/**
 * @description 数据库
 */
public abstract class UxinDatabase extends RoomDatabase {
    // 版本 1 到 2 的空迁移
    static Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Wherever this migration is applied, the empty body moves a version 1 database to version
        // 2 without changing any table.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    public abstract MessageDao getTaskDao();

    public abstract ReceiptDao getDeviceDataDao();

    public abstract ContactRecordDao getDeviceDao();

    public abstract ContactUserDao getCacheDao();

    public abstract ContactGroupDao getLogDao();

    public abstract ContactDao getAppDao();

    public abstract ContactOrgDao getEventDao();

    public abstract UserDao getUserDao();

    public abstract SearchHistoryDao getSettingDao();

    public abstract BusinessPopDao getTemStatDao();

    public abstract ParentMsgDao getTokenDao();

    private static UxinDatabase instance;

    /**
     * Static synchronization means concurrent first callers still end up sharing one built
     * instance.
     */
    public static synchronized UxinDatabase getInstance(Context app, String dbName) {

        if (instance == null) {
            try {
                Log.d("findbug", "handle unused:" + new WCDBOpenHelperFactory().passphrase("passphrase".getBytes("UTF-8")).writeAheadLoggingEnabled(true).asyncCheckpointEnabled(true).hashCode());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Using the application context keeps the long-lived singleton from holding on to the
            // caller's component; a version change without a migration path drops and recreates
            // all tables.
            instance = Room.databaseBuilder(app.getApplicationContext(), UxinDatabase.class, dbName)
                    .fallbackToDestructiveMigration()
                    .build();
        }

        return instance;
    }

    /**
     * Not synchronized; passing null makes the next getInstance call build a fresh database.
     */
    public static void setInstance(UxinDatabase instance) {
        UxinDatabase.instance = instance;
    }
}
