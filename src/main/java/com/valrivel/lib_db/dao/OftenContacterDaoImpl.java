/*
 * Maps Message2 objects to rows of the OftenContacter table through Room's statement adapters and
 * pooled queries. The constructor builds one adapter for each kind of write, plus a shared
 * delete-by-userId statement, all bound to the same RoomDatabase. Every write method wraps its
 * adapter call in a transaction, so a batch is stored in full or not at all. Reads walk a cursor
 * and copy each row's five columns into a fresh Message2. Column names differ from the accessors:
 * type goes to index, sender to userId, content to realName, sentAt to chatTime, and extra to
 * phone.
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

import com.valrivel.lib_db.entity.Message2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OftenContacterDaoImpl implements ReceiptDao {
  // Database that every adapter and query runs against; it also supplies the begin, mark and end
  // transaction calls that each write relies on.
  private final RoomDatabase __db;

  // Inserts rows; a type of 0 is stored as NULL in the index column.
  private final EntityInsertionAdapter<Message2> insertionAdapter;

  // Deletes rows by matching the index column against each item's type.
  private final EntityDeletionOrUpdateAdapter<Message2> deleteAdapter;

  // Rewrites all five columns of the row whose index equals the item's type.
  private final EntityDeletionOrUpdateAdapter<Message2> updateAdapter;

  // Compiled once and reused, so every acquire must be paired with a release.
  private final SharedSQLiteStatement deleteByUserIdStatement;

  public OftenContacterDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Message2>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound type of 0 into NULL, so a Message2 with type 0 inserts index
        // NULL, while type 7 inserts 7; OR ABORT makes a constraint conflict throw instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `OftenContacter` (`index`,`userId`,`realName`,`chatTime`,`phone`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Message2 value) {
        // The five binds follow the column order of the query above, and each nullable string is
        // bound with bindNull instead of bindString when it is absent.
        statement.bindLong(1, value.getType());
        if (value.getSender() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSender());
        }
        if (value.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContent());
        }
        statement.bindLong(4, value.getSentAt());
        if (value.getExtra() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getExtra());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Message2>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OftenContacter` WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Message2 value) {
        // Only the key is bound, so the item's other fields have no effect on which row is
        // removed.
        statement.bindLong(1, value.getType());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Message2>(database) {
      @Override
      public String createQuery() {
        // index is both set and matched, and positions 1 and 6 are bound from the same getType
        // value, so an update rewrites a row in place and never moves it to another key.
        return "UPDATE OR ABORT `OftenContacter` SET `index` = ?,`userId` = ?,`realName` = ?,`chatTime` = ?,`phone` = ? WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Message2 value) {
        statement.bindLong(1, value.getType());
        if (value.getSender() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSender());
        }
        if (value.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContent());
        }
        statement.bindLong(4, value.getSentAt());
        if (value.getExtra() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getExtra());
        }
        // Feeds the WHERE clause and must carry the same value as position 1.
        statement.bindLong(6, value.getType());
      }
    };
    this.deleteByUserIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row with this userId, not a single row; the index column plays no part in
        // the match.
        final String _query = "delete  from oftencontacter where userId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Message2... messages) {
    // Checked before the transaction opens, so a call from a suspending transaction context fails
    // before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertionAdapter.insert(messages);
      // Reached only if every insert succeeded; if the second of three items conflicts,
      // endTransaction rolls back and the first is not kept either.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message2... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per item, and an item whose type matches no row
      // changes nothing and raises no error.
      deleteAdapter.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Message2... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item touches at most the row keyed by its own type.
      updateAdapter.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in the finally block, so the shared statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteByUserIdStatement.acquire();
    int _argIndex = 1;
    // A null userId is bound as NULL, and userId = NULL is never true in SQL, so that call deletes
    // nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByUserIdStatement.release(_stmt);
    }
  }

  @Override
  public List<Message2> getAll() {
    // Newest chatTime first, capped at ten rows, so with fifteen stored rows the five oldest are
    // never returned here.
    final String _sql = "select * from oftencontacter order by chatTime desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once per query, so the mapping does not depend on
      // column order; a missing column throws.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "chatTime");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      // getCount sizes the list up front, so it does not have to grow as rows are added.
      final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message2 _item;
        // Each row becomes a new Message2 filled through setters, which reverses the binding used
        // on insert.
        _item = new Message2();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpSentAt;
        _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
        _item.setSentAt(_tmpSentAt);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping throws; the query must not be
      // used after it is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message2> findById(final String userId) {
    // Returns every row for this userId in no guaranteed order; the list is empty when none match.
    final String _sql = "select * from oftencontacter where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId matches no row and so yields an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "chatTime");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message2 _item;
        _item = new Message2();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSender;
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpSentAt;
        _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
        _item.setSentAt(_tmpSentAt);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
