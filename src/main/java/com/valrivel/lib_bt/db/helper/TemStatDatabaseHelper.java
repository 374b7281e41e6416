/*
 * Opens an OrmLite-managed SQLite database holding the TemData and BdDevice tables, shares one
 * helper instance across callers, and caches DAOs per entity class. getInstance builds the helper
 * from the first context it receives, and the constructor stores that context in a static field so
 * getDefaultInstance can be called later without one. onCreate creates both tables only when they
 * are missing, while onUpgrade drops both and recreates them, discarding every stored row. getDao
 * asks the superclass for a DAO only on the first request for a class and serves later requests
 * from the cache.
 */
package com.valrivel.lib_bt.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valrivel.lib_bt.db.bean.BdDevice;
import com.valrivel.lib_bt.db.bean.TemData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：数据仓库帮助类
 */
public class TemStatDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "tem_stat_db";
    public static final int DB_VERSION = 1;
    /**
     * Static and overwritten by every constructor call; getDefaultInstance reads it, so a helper
     * must have been constructed before that method can pass a non-null context.
     */
    static Context context;
    /**
     * Keyed by the class's simple name, so two entity classes with the same simple name in
     * different packages would map to one entry.
     */
    private Map<String, Dao> daoCache = new HashMap<>();
    private static TemStatDatabaseHelper instance;

    public TemStatDatabaseHelper(Context context) {
        // 数据库的名字和版本
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * 使用DCL获取单例
     */
    public static synchronized TemStatDatabaseHelper getInstance(Context context) {
        // Only the first call creates the helper; later calls return it and ignore the context
        // they pass.
        if (instance == null) {
            synchronized (TemStatDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TemStatDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public static TemStatDatabaseHelper getDefaultInstance() {

        // Passes the stored static context, which matters only when no instance exists yet.
        instance = getInstance(context);
        return instance;

    }

    /**
     * 首次创建表
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        createTables();
    }

    /**
     * 创建表
     */
    private void createTables() {
        try {
            // Uses the helper's own connectionSource rather than the one handed to onCreate, so no
            // parameters are needed here.
            TableUtils.createTableIfNotExists(this.connectionSource, TemData.class);
            TableUtils.createTableIfNotExists(this.connectionSource, BdDevice.class);

        } catch (SQLException e) {
            // The failure is only printed, so onCreate returns normally and the database opens
            // even if a table was not created.
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        //版本升级时，该方法会被调用，DB_VERSION发生了变化
        try {
            // The third argument makes a missing table not throw; both tables are dropped and
            // rebuilt on any version change, so all existing rows are lost.
            TableUtils.dropTable(connectionSource, TemData.class, true);
            TableUtils.dropTable(connectionSource, BdDevice.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {

        // For example, a request for TemData.class uses the key "TemData"; the first call stores
        // super.getDao's result and later calls return that same object.
        String key = clazz.getSimpleName();
        Dao aDao = null;
        if (daoCache.containsKey(key)) {
            aDao = daoCache.get(key);
        }
        if (aDao == null) {
            aDao = super.getDao(clazz);
            daoCache.put(key, aDao);
        }
        return aDao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao aDao = daoCache.get(key);
        }
    }

}
