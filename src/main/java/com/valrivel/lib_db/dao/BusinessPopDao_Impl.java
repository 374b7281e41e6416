/*
 * Stores Progress objects as rows of the BusinessPop table through Room, mapping name to pop_id,
 * page to countTime, total to interval and updatedAt to lastShowTime. The constructor builds an
 * insert adapter and an update adapter on the shared RoomDatabase. insert and update each wrap
 * their adapter in one transaction per call. findByPopId borrows a pooled query and copies the
 * first matching row into a new Progress.
 */
package com.valrivel.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrivel.lib_db.entity.Progress;

public final class BusinessPopDao_Impl implements BusinessPopDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Progress> insertionAdapterOfBusinessPop;

  /**
   * Holds the UPDATE statement used by update(); it issues no delete.
   */
  private final EntityDeletionOrUpdateAdapter<Progress> deletionAdapterOfBusinessPop;

  public BusinessPopDao_Impl(RoomDatabase db) {
    this.database = db;
    this.insertionAdapterOfBusinessPop = new EntityInsertionAdapter<Progress>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The transaction in insert() is then never
        // marked successful, so the whole batch rolls back.
        return "INSERT OR ABORT INTO `BusinessPop` (`pop_id`,`countTime`,`interval`,`lastShowTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Progress value) {
        // A null name is stored as SQL NULL in pop_id, while the three numeric fields are always
        // bound as longs.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getPage());
        stmt.bindLong(3, value.getTotal());
        stmt.bindLong(4, value.getUpdatedAt());
      }
    };
    this.deletionAdapterOfBusinessPop = new EntityDeletionOrUpdateAdapter<Progress>(db) {
      @Override
      public String createQuery() {
        // Rewrites all four columns of the row whose pop_id equals the entity's name. pop_id is
        // set to that same value, so the key does not change.
        return "UPDATE OR ABORT `BusinessPop` SET `pop_id` = ?,`countTime` = ?,`interval` = ?,`lastShowTime` = ? WHERE `pop_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Progress value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getPage());
        stmt.bindLong(3, value.getTotal());
        stmt.bindLong(4, value.getUpdatedAt());
        // Parameter 5 is the WHERE key. Example: name a, page 3, total 60 and updatedAt 1000 bind
        // (a, 3, 60, 1000, a).
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(Progress... entity) {
    database.assertNotSuspendingTransaction();
    // One transaction per call, so either every entity in the array is inserted or, if one throws,
    // none are.
    database.beginTransaction();
    try {
      insertionAdapterOfBusinessPop.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(Progress... entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Entities with no matching pop_id update zero rows and raise nothing, and the affected-row
      // count is dropped.
      deletionAdapterOfBusinessPop.handleMultiple(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Progress findByPopId(String id) {
    final String _sql = "select * from BusinessPop where pop_id=?";
    // Borrows a pooled query with one argument slot, which is returned to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      // Binding NULL gives pop_id=NULL, which SQL never treats as true, so a null id always yields
      // null.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_id");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "countTime");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
      final Progress _result;
      // Only the first matching row is used; with no match the method returns null rather than an
      // empty Progress.
      if(_cursor.moveToFirst()) {
        _result = new Progress();
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPage(_cursor.getInt(_cursorIndexOfPage));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
