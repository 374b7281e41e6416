/*
 * Persists Snapshot objects in the ParentMsg table through Room insertion, deletion and update
 * adapters and a shared delete-all statement, all built once against one RoomDatabase. Each write
 * runs inside a transaction that commits only when every item succeeds. Reads take a pooled query
 * and rebuild each Snapshot from its constructor plus two setters, then free the cursor and query
 * in a finally block. Fields map to columns by position, not by name: timestamp goes to msgId, key
 * to msgText, value to sendTime, and hits to sendState.
 */
package com.valrivel.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrivel.lib_db.entity.Snapshot;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentMsgDaoImpl implements ParentMsgDao {
  private final RoomDatabase __db;

  // Writes all four columns, taking msgId directly from the timestamp.
  private final EntityInsertionAdapter<Snapshot> insertionAdapter;

  // Deletes by msgId only.
  private final EntityDeletionOrUpdateAdapter<Snapshot> deleteAdapter;

  // Rewrites the row whose msgId equals the item's timestamp.
  private final EntityDeletionOrUpdateAdapter<Snapshot> updateAdapter;

  // Shared statement that clears the table; it must be acquired and released around each use.
  private final SharedSQLiteStatement deleteAllStatement;

  public ParentMsgDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Snapshot>(database) {
      @Override
      public String createQuery() {
        // Unlike the OftenContacter insert there is no nullif here, so a timestamp of 0 is stored
        // as 0; OR ABORT makes a constraint conflict throw, which rolls back the batch.
        return "INSERT OR ABORT INTO `ParentMsg` (`msgId`,`msgText`,`sendTime`,`sendState`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Snapshot value) {
        // getValue is bound to sendTime, so ordering by sendTime in the reads orders by the
        // Snapshot value.
        statement.bindLong(1, value.getTimestamp());
        if (value.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getKey());
        }
        statement.bindLong(3, value.getValue());
        statement.bindLong(4, value.getHits());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Snapshot>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ParentMsg` WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Snapshot value) {
        // Only getTimestamp is bound; key, value and hits are ignored when choosing the row to
        // delete.
        statement.bindLong(1, value.getTimestamp());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Snapshot>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ParentMsg` SET `msgId` = ?,`msgText` = ?,`sendTime` = ?,`sendState` = ? WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Snapshot value) {
        statement.bindLong(1, value.getTimestamp());
        if (value.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getKey());
        }
        statement.bindLong(3, value.getValue());
        statement.bindLong(4, value.getHits());
        // Repeats the timestamp from position 1, so the WHERE clause finds the same row that SET
        // rewrites and msgId never changes.
        statement.bindLong(5, value.getTimestamp());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from ParentMsg";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Snapshot... msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any item fails, setTransactionSuccessful is skipped and endTransaction rolls the whole
      // batch back.
      insertionAdapter.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Snapshot... msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      deleteAdapter.handleMultiple(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Snapshot... msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapter.handleMultiple(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row with no condition; the returned row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<Snapshot> getAll() {
    // Oldest sendTime first with no limit, so the whole table is loaded; an empty table yields an
    // empty list.
    final String _sql = "select * from ParentMsg order by sendTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final List<Snapshot> _result = new ArrayList<Snapshot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Snapshot _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final long _tmpValue;
        _tmpValue = _cursor.getLong(_cursorIndexOfValue);
        // The constructor needs key and value, so those two columns are read before the object
        // exists, and timestamp and hits are set afterwards.
        _item = new Snapshot(_tmpKey,_tmpValue);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpHits;
        _tmpHits = _cursor.getInt(_cursorIndexOfHits);
        _item.setHits(_tmpHits);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether or not mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Snapshot> getByMsgId(final long msgId) {
    // Returns all rows with this msgId as a list, which is empty when none match.
    final String _sql = "select * from ParentMsg where msgId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long cannot be null, so unlike the string lookups there is no bindNull branch.
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final List<Snapshot> _result = new ArrayList<Snapshot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Snapshot _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final long _tmpValue;
        _tmpValue = _cursor.getLong(_cursorIndexOfValue);
        // Built the same way as in getAll: key and value go through the constructor, and the rest
        // through setters.
        _item = new Snapshot(_tmpKey,_tmpValue);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpHits;
        _tmpHits = _cursor.getInt(_cursorIndexOfHits);
        _item.setHits(_tmpHits);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
