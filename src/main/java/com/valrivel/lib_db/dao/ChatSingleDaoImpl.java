/*
 * Stores and reads chat message rows of the ChatSingle table as Book objects through Room. Writes
 * go through adapters and shared statements built once in the constructor; reads take a pooled
 * query, bind its arguments and copy each cursor row into a new Book. Every write method first
 * checks it is not inside a suspending transaction, then opens a transaction and runs its
 * statement. It marks success and ends the transaction in a finally block, so an exception rolls
 * back the whole call. Every read method closes its cursor and releases its pooled query in a
 * finally block, whether or not reading succeeds.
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

import com.valrivel.lib_db.entity.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one RoomDatabase and the statements tied to it; its behaviour comes from the adapters
 * built in the constructor plus the query code written out in each read method.
 */
public final class ChatSingleDaoImpl implements ContactUserDao {
  /**
   * Database that every adapter, shared statement and query here runs against, and the source of
   * the begin, success and end transaction calls.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole Book as one new row, binding twelve values in the fixed order of the INSERT
   * column list.
   */
  private final EntityInsertionAdapter<Book> insertionAdapter;

  /**
   * Deletes rows by matching only the msg_id of each Book passed in; every other field of the Book
   * is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Book> deletionAdapter;

  /**
   * Rewrites all twelve columns of the row whose msg_id equals the Book's msg_id.
   */
  private final EntityDeletionOrUpdateAdapter<Book> updateAdapter;

  /**
   * Shared statements are handed out by acquire and must be handed back by release, so the next
   * call on this instance can reuse them.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteByConversationStatement;

  /**
   * Builds every adapter and shared statement once against the given database; each createQuery
   * supplies the SQL text its statement runs.
   */
  public ChatSingleDaoImpl(RoomDatabase database) {
    this.database = database;
    // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, abort the statement
    // and throw, instead of replacing or skipping the existing row.
    this.insertionAdapter = new EntityInsertionAdapter<Book>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ChatSingle` (`msg_id`,`sender_id`,`sender_realName`,`receiver_id`,`receiver_realName`,`school_id`,`content`,`isRead`,`create_time_long`,`create_time_str`,`conversation_id`,`sendState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderId());
        }
        if (value.getSenderRealName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderRealName());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverId());
        }
        if (value.getReceiverRealName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReceiverRealName());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchoolId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        // These values go through bindLong with no null branch. Positions 8, 9 and 12 must stay in
        // step with isRead, create_time_long and sendState in the query, or values land in the
        // wrong columns.
        stmt.bindLong(8, value.getIsRead());
        stmt.bindLong(9, value.getCreateTimeLong());
        if (value.getCreateTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreateTimeStr());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConversationId());
        }
        stmt.bindLong(12, value.getSendState());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Book>(database) {
      @Override
      public String createQuery() {
        // A Book whose msg_id is null binds NULL, and msg_id = NULL is never true in SQL, so such
        // a Book deletes no row.
        return "DELETE FROM `ChatSingle` WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Book>(database) {
      @Override
      public String createQuery() {
        // The key is bound twice from the same getter: position 1 sets msg_id and position 13
        // selects the row by msg_id. An update through this adapter therefore never moves a row to
        // a different msg_id.
        return "UPDATE OR ABORT `ChatSingle` SET `msg_id` = ?,`sender_id` = ?,`sender_realName` = ?,`receiver_id` = ?,`receiver_realName` = ?,`school_id` = ?,`content` = ?,`isRead` = ?,`create_time_long` = ?,`create_time_str` = ?,`conversation_id` = ?,`sendState` = ? WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderId());
        }
        if (value.getSenderRealName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderRealName());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverId());
        }
        if (value.getReceiverRealName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReceiverRealName());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchoolId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        stmt.bindLong(8, value.getIsRead());
        stmt.bindLong(9, value.getCreateTimeLong());
        if (value.getCreateTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreateTimeStr());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConversationId());
        }
        stmt.bindLong(12, value.getSendState());
        // Position 13 is the WHERE argument; with a null msg_id no row matches, and the update
        // changes nothing without raising an error.
        if (value.getMsgId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMsgId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The lower-case name reaches the same table the adapters write as ChatSingle, because
        // SQLite table names are not case-sensitive. With no WHERE clause, every row is removed.
        final String _query = "delete from chatsingle";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The argument is bound in deleteByOrgId on each call, right after the statement is
        // acquired.
        final String _query = "delete from chatsingle where msg_id=?";
        return _query;
      }
    };
    this.deleteByConversationStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every message whose conversation_id equals the bound argument, in a single
        // statement.
        final String _query = "delete from chatsingle where conversation_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Book... users) {
    // Room throws here if this blocking call is made from inside a coroutine-based suspending
    // transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All Books in the varargs array are inserted inside one transaction. If the third of five
      // rows hits a conflict, the exception skips setTransactionSuccessful, and endTransaction
      // rolls back the first two as well.
      insertionAdapter.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes the row of each passed Book in one transaction; a failure on any of them undoes the
   * deletes already done in this call.
   */
  @Override
  public void delete(final Book... users) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the delete once per Book and returns the number of affected rows,
      // which this method discards, so callers cannot tell whether any row matched.
      deletionAdapter.handleMultiple(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Follows the same one-transaction rule as insert. A Book with no matching msg_id updates
   * nothing and raises no error.
   */
  @Override
  public void update(final Book... users) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Empties the whole table in one statement inside a transaction.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it is handed back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Deletes by msg_id through deleteByIdStatement, matching at most the rows that carry that id.
   */
  @Override
  public void deleteByOrgId(String msgId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null argument binds NULL, which matches no row, so a null call deletes nothing.
    if (msgId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, msgId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row of one conversation through deleteByConversationStatement; a null id binds
   * NULL and matches no row.
   */
  @Override
  public void deleteByUserId(String conversation_id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByConversationStatement.acquire();
    if (conversation_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, conversation_id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByConversationStatement.release(_stmt);
    }
  }

  /**
   * Returns the messages that have both the given sender_id and the given receiver_id, newest
   * first. Only that direction matches: rows sent from receiver_id to sender_id are not included.
   */
  @Override
  public List<Book> getUsersByOrgIdAndType(String sender_id, String receiver_id) {
    // For matching rows with create_time_long 100, 250 and 180, the list comes back as 250, 180,
    // 100. Rows with equal times have no defined order among themselves.
    final String _sql = "select * from chatsingle where sender_id=? and receiver_id=? order by create_time_long desc";
    // The 2 must equal the number of placeholders in the SQL; release in the finally block returns
    // the pooled query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null sender_id binds NULL, and sender_id = NULL matches nothing, so the call returns an
    // empty list.
    if (sender_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender_id);
    }
    _argIndex = 2;
    if (receiver_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, receiver_id);
    }
    database.assertNotSuspendingTransaction();
    // The false argument tells DBUtil not to copy the cursor, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row is read by
      // index. A missing column throws IllegalArgumentException here rather than partway through
      // the rows.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realName");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_realName");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_long");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      // getCount sizes the list up front. With no matching rows the loop never runs, and an empty
      // list, not null, is returned.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      // Each row becomes a fresh Book whose setters mirror the columns the insert adapter binds.
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderRealName;
        _tmpSenderRealName = _cursor.getString(_cursorIndexOfSenderRealName);
        _item.setSenderRealName(_tmpSenderRealName);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        _item.setReceiverId(_tmpReceiverId);
        final String _tmpReceiverRealName;
        _tmpReceiverRealName = _cursor.getString(_cursorIndexOfReceiverRealName);
        _item.setReceiverRealName(_tmpReceiverRealName);
        final String _tmpSchoolId;
        _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        final long _tmpCreateTimeLong;
        _tmpCreateTimeLong = _cursor.getLong(_cursorIndexOfCreateTimeLong);
        _item.setCreateTimeLong(_tmpCreateTimeLong);
        final String _tmpCreateTimeStr;
        _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        _item.setSendState(_tmpSendState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> getUsersByOrgId(String conversation_id) {
    // Returns all messages of one conversation. The SQL has no ORDER BY, so the order of the list
    // is not defined.
    final String _sql = "select * from chatsingle where conversation_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversation_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversation_id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realName");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_realName");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_long");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderRealName;
        _tmpSenderRealName = _cursor.getString(_cursorIndexOfSenderRealName);
        _item.setSenderRealName(_tmpSenderRealName);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        _item.setReceiverId(_tmpReceiverId);
        final String _tmpReceiverRealName;
        _tmpReceiverRealName = _cursor.getString(_cursorIndexOfReceiverRealName);
        _item.setReceiverRealName(_tmpReceiverRealName);
        final String _tmpSchoolId;
        _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        final long _tmpCreateTimeLong;
        _tmpCreateTimeLong = _cursor.getLong(_cursorIndexOfCreateTimeLong);
        _item.setCreateTimeLong(_tmpCreateTimeLong);
        final String _tmpCreateTimeStr;
        _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        _item.setSendState(_tmpSendState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> getUsersByUserId(String conversation_id) {
    // Uses the same conversation filter as getUsersByOrgId plus isRead=0, so any row whose isRead
    // is not 0 is left out. countByOrgId applies the identical filter, so on the same data its
    // result equals the size of this list.
    final String _sql = "select * from chatsingle where conversation_id=? and isRead=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversation_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversation_id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realName");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_realName");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_long");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderRealName;
        _tmpSenderRealName = _cursor.getString(_cursorIndexOfSenderRealName);
        _item.setSenderRealName(_tmpSenderRealName);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        _item.setReceiverId(_tmpReceiverId);
        final String _tmpReceiverRealName;
        _tmpReceiverRealName = _cursor.getString(_cursorIndexOfReceiverRealName);
        _item.setReceiverRealName(_tmpReceiverRealName);
        final String _tmpSchoolId;
        _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        final long _tmpCreateTimeLong;
        _tmpCreateTimeLong = _cursor.getLong(_cursorIndexOfCreateTimeLong);
        _item.setCreateTimeLong(_tmpCreateTimeLong);
        final String _tmpCreateTimeStr;
        _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        _item.setSendState(_tmpSendState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> getAll() {
    final String _sql = "select * from chatsingle";
    // The 0 matches the SQL, which has no placeholders. The whole table is read into one list in
    // memory.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realName");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_realName");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_long");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderRealName;
        _tmpSenderRealName = _cursor.getString(_cursorIndexOfSenderRealName);
        _item.setSenderRealName(_tmpSenderRealName);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        _item.setReceiverId(_tmpReceiverId);
        final String _tmpReceiverRealName;
        _tmpReceiverRealName = _cursor.getString(_cursorIndexOfReceiverRealName);
        _item.setReceiverRealName(_tmpReceiverRealName);
        final String _tmpSchoolId;
        _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        final long _tmpCreateTimeLong;
        _tmpCreateTimeLong = _cursor.getLong(_cursorIndexOfCreateTimeLong);
        _item.setCreateTimeLong(_tmpCreateTimeLong);
        final String _tmpCreateTimeStr;
        _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        _item.setSendState(_tmpSendState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Book findByOrgIdAndUserId(String sender_id, String receiver_id) {
    // LIMIT 1 after the descending order keeps only the newest matching message: for times 100,
    // 250 and 180, the 250 row is returned.
    final String _sql = "SELECT * FROM chatsingle  " +
    "where sender_id=? and receiver_id=? order by create_time_long desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sender_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender_id);
    }
    _argIndex = 2;
    if (receiver_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, receiver_id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realName");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_realName");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_long");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final Book _result;
      // moveToFirst is false only when nothing matched. In that case the method returns null
      // rather than an empty Book, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new Book();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderRealName;
        _tmpSenderRealName = _cursor.getString(_cursorIndexOfSenderRealName);
        _result.setSenderRealName(_tmpSenderRealName);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        _result.setReceiverId(_tmpReceiverId);
        final String _tmpReceiverRealName;
        _tmpReceiverRealName = _cursor.getString(_cursorIndexOfReceiverRealName);
        _result.setReceiverRealName(_tmpReceiverRealName);
        final String _tmpSchoolId;
        _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        _result.setSchoolId(_tmpSchoolId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _result.setIsRead(_tmpIsRead);
        final long _tmpCreateTimeLong;
        _tmpCreateTimeLong = _cursor.getLong(_cursorIndexOfCreateTimeLong);
        _result.setCreateTimeLong(_tmpCreateTimeLong);
        final String _tmpCreateTimeStr;
        _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        _result.setCreateTimeStr(_tmpCreateTimeStr);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        _result.setSendState(_tmpSendState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> getUsersByType(String msg_id) {
    // limit 1 means the returned list holds zero or one Book. An unmatched or null msg_id gives an
    // empty list.
    final String _sql = "SELECT * FROM chatsingle  " +
    "where msg_id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realName");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_realName");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreateTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_long");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendState");
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderRealName;
        _tmpSenderRealName = _cursor.getString(_cursorIndexOfSenderRealName);
        _item.setSenderRealName(_tmpSenderRealName);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        _item.setReceiverId(_tmpReceiverId);
        final String _tmpReceiverRealName;
        _tmpReceiverRealName = _cursor.getString(_cursorIndexOfReceiverRealName);
        _item.setReceiverRealName(_tmpReceiverRealName);
        final String _tmpSchoolId;
        _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setIsRead(_tmpIsRead);
        final long _tmpCreateTimeLong;
        _tmpCreateTimeLong = _cursor.getLong(_cursorIndexOfCreateTimeLong);
        _item.setCreateTimeLong(_tmpCreateTimeLong);
        final String _tmpCreateTimeStr;
        _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final int _tmpSendState;
        _tmpSendState = _cursor.getInt(_cursorIndexOfSendState);
        _item.setSendState(_tmpSendState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByOrgId(String conversation_id) {
    // count(*) without GROUP BY always yields exactly one row, so a conversation with no unread
    // rows returns 0 through the count itself. The else branch is only a fallback.
    final String _sql = "select count(*) from chatsingle where conversation_id=? and isRead=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversation_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversation_id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt(0) reads the single count column by position, since the query gives it no name to
        // look up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAll() {
    // Counts isRead=0 rows across every conversation, including rows whose conversation_id is
    // NULL, which countByOrgId can never match. So the result is at least the sum of countByOrgId
    // over all distinct non-null conversation ids.
    final String _sql = "select count(*) from chatsingle where isRead=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
