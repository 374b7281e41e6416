/*
 * Stores Token objects in the SearchHistory table. The keyword column is the match key for deletes
 * and updates, and lastTime is the sort key for reads. Adapters and a shared delete-all statement
 * are built once against one RoomDatabase, and each write runs in its own transaction that commits
 * only when every item succeeds. Reads copy the keyword and lastTime columns into new Token
 * objects through setters, then close the cursor and release the query in a finally block.
 * getToken maps to keyword and getExpiresAt maps to lastTime.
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

import com.valrivel.lib_db.entity.Token;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  // Writes keyword and lastTime as given.
  private final EntityInsertionAdapter<Token> insertionAdapter;

  // Deletes by exact keyword.
  private final EntityDeletionOrUpdateAdapter<Token> deleteAdapter;

  // Rewrites the row whose keyword equals the item's token.
  private final EntityDeletionOrUpdateAdapter<Token> updateAdapter;

  // Clears the whole table; every acquire must be paired with a release.
  private final SharedSQLiteStatement deleteAllStatement;

  public SearchHistoryDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Token>(database) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint conflict into an exception, which rolls back the whole
        // insert batch.
        return "INSERT OR ABORT INTO `SearchHistory` (`keyword`,`lastTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Token value) {
        // A null token is stored as a NULL keyword.
        if (value.getToken() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getToken());
        }
        statement.bindLong(2, value.getExpiresAt());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Token>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SearchHistory` WHERE `keyword` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Token value) {
        // A null token binds NULL, and keyword = NULL matches no row, so such an item deletes
        // nothing.
        if (value.getToken() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getToken());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Token>(database) {
      @Override
      public String createQuery() {
        // keyword is both set and matched from the same getToken value, so an update can change
        // only lastTime; changing a keyword needs a delete followed by an insert.
        return "UPDATE OR ABORT `SearchHistory` SET `keyword` = ?,`lastTime` = ? WHERE `keyword` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Token value) {
        if (value.getToken() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getToken());
        }
        statement.bindLong(2, value.getExpiresAt());
        if (value.getToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getToken());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so searchhistory refers to the SearchHistory table used
        // by the adapters.
        final String _query = "delete from searchhistory";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Token... token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any token skips setTransactionSuccessful, so none of the batch is kept.
      insertionAdapter.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Token... token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      deleteAdapter.handleMultiple(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Token... token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapter.handleMultiple(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block, even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the returned count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<Token> getAll() {
    // At most the 20 most recent entries by lastTime, so with 25 stored rows the 5 oldest are left
    // out.
    final String _sql = "select * from searchhistory order by lastTime desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      // getCount sizes the list before the loop, so it never holds more than 20 items here.
      final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Token _item;
        _item = new Token();
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final long _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
        _item.setExpiresAt(_tmpExpiresAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Token> getByKeyword(final String keyword) {
    // Exact match on keyword, returned as a list that is empty when nothing matches.
    final String _sql = "select * from searchhistory where keyword=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword matches no row and so yields an empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Token _item;
        _item = new Token();
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final long _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
        _item.setExpiresAt(_tmpExpiresAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed on every path, including when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
