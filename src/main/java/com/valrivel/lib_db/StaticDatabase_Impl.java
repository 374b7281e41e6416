/*
 * Implements StaticDatabase for Room: it builds the open helper that creates, validates and
 * destructively resets the StaticEvent and StaticApp tables, registers those tables for change
 * tracking, and lazily constructs one DAO object per getter. createOpenHelper wraps a
 * RoomOpenHelper delegate for schema version 2 in whatever open-helper factory the configuration
 * supplies. The delegate's SQL and its expected TableInfo must describe the same columns, or
 * schema validation fails. clearAllTables empties both tables inside one transaction and then
 * compacts the file.
 */
package com.valrivel.lib_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valrivel.lib_db.dao.CachedItemDao;
import com.valrivel.lib_db.dao.StaticAppDaoImpl;
import com.valrivel.lib_db.dao.StaticEventDao;
import com.valrivel.lib_db.dao.StaticEventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class StaticDatabase_Impl extends StaticDatabase {
  /**
   * Volatile so that the unsynchronized first read in the getter sees a fully constructed DAO
   * published by another thread.
   */
  private volatile StaticEventDao staticAppDao;

  private volatile CachedItemDao staticEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2; the first hash string passed after the delegate is written into
    // room_master_table and compared on later opens to detect a schema that does not match this
    // code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // static_id is an autoincrementing primary key and uid is the only required text column,
        // matching the notNull flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StaticEvent` (`static_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `eid` TEXT, `time` TEXT, `ex` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StaticApp` (`static_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jti` TEXT, `clientId` TEXT, `username` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `onlineDuration` INTEGER NOT NULL, `truename` TEXT, `usertype` TEXT, `areaId` TEXT, `orgId` TEXT, `classId` TEXT, `bizUsername` TEXT, `bizRealname` TEXT, `bizUsertype` TEXT, `upload` INTEGER NOT NULL)");
        // Row 42 of room_master_table holds the identity hash, which Room reads back on open to
        // confirm the stored schema matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10f9da029ca2f3ad30cd9b738037a2d2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room resets the database destructively; after both tables are dropped, each
        // registered callback is told so it can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `StaticEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `StaticApp`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is initialised before user callbacks
        // run, so callbacks that query or observe tables find them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations change tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, notNull, primary-key position and default value; for
        // example, static_id is INTEGER, not null, at key position 1, while eid is nullable TEXT
        // at position 0, meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsStaticEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsStaticEvent.put("static_id", new TableInfo.Column("static_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("eid", new TableInfo.Column("eid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("ex", new TableInfo.Column("ex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticEvent = new TableInfo("StaticEvent", _columnsStaticEvent, _foreignKeysStaticEvent, _indicesStaticEvent);
        final TableInfo _existingStaticEvent = TableInfo.read(_db, "StaticEvent");
        // TableInfo.equals compares columns, foreign keys and indices; any difference returns an
        // invalid result carrying expected and found text, which makes Room fail the open instead
        // of using a mismatched table.
        if (! _infoStaticEvent.equals(_existingStaticEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "StaticEvent(com.valrivel.lib_db.entity.StaticEvent).\n"
                  + " Expected:\n" + _infoStaticEvent + "\n"
                  + " Found:\n" + _existingStaticEvent);
        }
        // Sixteen columns; startTime, endTime, onlineDuration and upload are the required INTEGER
        // columns, mirroring the NOT NULL constraints in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsStaticApp = new HashMap<String, TableInfo.Column>(16);
        _columnsStaticApp.put("static_id", new TableInfo.Column("static_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("jti", new TableInfo.Column("jti", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("onlineDuration", new TableInfo.Column("onlineDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("truename", new TableInfo.Column("truename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("usertype", new TableInfo.Column("usertype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("areaId", new TableInfo.Column("areaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("classId", new TableInfo.Column("classId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("bizUsername", new TableInfo.Column("bizUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("bizRealname", new TableInfo.Column("bizRealname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("bizUsertype", new TableInfo.Column("bizUsertype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticApp.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticApp = new TableInfo("StaticApp", _columnsStaticApp, _foreignKeysStaticApp, _indicesStaticApp);
        final TableInfo _existingStaticApp = TableInfo.read(_db, "StaticApp");
        if (! _infoStaticApp.equals(_existingStaticApp)) {
          return new RoomOpenHelper.ValidationResult(false, "StaticApp(com.valrivel.lib_db.entity.StaticApp).\n"
                  + " Expected:\n" + _infoStaticApp + "\n"
                  + " Found:\n" + _existingStaticApp);
        }
        // Reached only when both tables match their expected definitions exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "10f9da029ca2f3ad30cd9b738037a2d2", "9305c35c4e1dc37bdeb24dbc8580bc28");
    // The file name and callback come from the builder's configuration, and the configured factory
    // decides which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named tables are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StaticEvent","StaticApp");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StaticEvent`");
      _db.execSQL("DELETE FROM `StaticApp`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log first, and VACUUM runs only outside any
      // enclosing transaction because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StaticEventDao getStaticAppDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (staticAppDao != null) {
      return staticAppDao;
    } else {
      synchronized(this) {
        if(staticAppDao == null) {
          // Field and getter are typed StaticEventDao, so this getter returns a StaticEventDaoImpl
          // bound to this database.
          staticAppDao = new StaticEventDaoImpl(this);
        }
        return staticAppDao;
      }
    }
  }

  @Override
  public CachedItemDao getStaticEventDao() {
    if (staticEventDao != null) {
      return staticEventDao;
    } else {
      synchronized(this) {
        if(staticEventDao == null) {
          // Typed CachedItemDao, this getter returns a StaticAppDaoImpl; the pairing follows the
          // declared return types, not the method names.
          staticEventDao = new StaticAppDaoImpl(this);
        }
        return staticEventDao;
      }
    }
  }
}
