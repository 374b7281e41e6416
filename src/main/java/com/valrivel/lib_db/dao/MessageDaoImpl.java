package com.valrivel.lib_db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrivel.lib_db.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for MessageEntity rows. Each write runs in its own transaction and is committed only if
 * no exception is thrown before setTransactionSuccessful.
 */
public final class MessageDaoImpl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity_1;

  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

  private final SharedSQLiteStatement __preparedStmtOfClearHistory;

  private final SharedSQLiteStatement __preparedStmtOfFlushPending;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key already exists, keeps the stored row and goes on with
        // the rest of the list. insertList relies on this, so re-inserting known messages never
        // overwrites them.
        return "INSERT OR IGNORE INTO `MessageEntity` (`msg_id`,`msg_type`,`sender_username`,`sender_realname`,`receiver_user_num`,`title`,`content`,`url`,`attachment`,`extra_data`,`send_at`,`read_user_num`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageEntity value) {
        // Slots 1 to 13 follow the column order in createQuery. Reordering either side shifts
        // every value into the wrong column. A null field is stored as SQL NULL.
        if (value.getMsg_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMsg_id());
        }
        if (value.getMsg_type() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMsg_type());
        }
        if (value.getSender_username() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSender_username());
        }
        if (value.getSender_realname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSender_realname());
        }
        if (value.getReceiver_user_num() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getReceiver_user_num());
        }
        if (value.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getContent());
        }
        if (value.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getUrl());
        }
        if (value.getAttachment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAttachment());
        }
        if (value.getExtra_data() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExtra_data());
        }
        if (value.getSend_at() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSend_at());
        }
        if (value.getRead_user_num() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getRead_user_num());
        }
        if (value.getRead() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getRead());
        }
      }
    };
    this.__insertionAdapterOfMessageEntity_1 = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row with the same key and writes the new one. Any field left null
        // on the item becomes NULL in the table, including read state.
        return "INSERT OR REPLACE INTO `MessageEntity` (`msg_id`,`msg_type`,`sender_username`,`sender_realname`,`receiver_user_num`,`title`,`content`,`url`,`attachment`,`extra_data`,`send_at`,`read_user_num`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageEntity value) {
        if (value.getMsg_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMsg_id());
        }
        if (value.getMsg_type() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMsg_type());
        }
        if (value.getSender_username() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSender_username());
        }
        if (value.getSender_realname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSender_realname());
        }
        if (value.getReceiver_user_num() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getReceiver_user_num());
        }
        if (value.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getContent());
        }
        if (value.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getUrl());
        }
        if (value.getAttachment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAttachment());
        }
        if (value.getExtra_data() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExtra_data());
        }
        if (value.getSend_at() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSend_at());
        }
        if (value.getRead_user_num() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getRead_user_num());
        }
        if (value.getRead() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getRead());
        }
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only msg_id is matched; the other fields of the item are ignored. A null msg_id binds
        // NULL, and "= NULL" matches no row, so nothing is deleted.
        return "DELETE FROM `MessageEntity` WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageEntity value) {
        if (value.getMsg_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMsg_id());
        }
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // A row whose msg_id is not found is left alone and raises no error. A constraint failure
        // aborts this statement.
        return "UPDATE OR ABORT `MessageEntity` SET `msg_id` = ?,`msg_type` = ?,`sender_username` = ?,`sender_realname` = ?,`receiver_user_num` = ?,`title` = ?,`content` = ?,`url` = ?,`attachment` = ?,`extra_data` = ?,`send_at` = ?,`read_user_num` = ?,`read` = ? WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageEntity value) {
        if (value.getMsg_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMsg_id());
        }
        if (value.getMsg_type() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMsg_type());
        }
        if (value.getSender_username() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSender_username());
        }
        if (value.getSender_realname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSender_realname());
        }
        if (value.getReceiver_user_num() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getReceiver_user_num());
        }
        if (value.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTitle());
        }
        if (value.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getContent());
        }
        if (value.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getUrl());
        }
        if (value.getAttachment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAttachment());
        }
        if (value.getExtra_data() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExtra_data());
        }
        if (value.getSend_at() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSend_at());
        }
        if (value.getRead_user_num() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getRead_user_num());
        }
        if (value.getRead() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getRead());
        }
        // Slot 14 feeds the WHERE clause. It takes the same msg_id as slot 1, so the key of the
        // updated row never changes.
        if (value.getMsg_id() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getMsg_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from messageentity";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Applies to every row, whatever its msg_type.
        final String _query = "update messageentity set read=1";
        return _query;
      }
    };
    this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose msg_type equals 1.
        final String _query = "update messageentity set read=1 where msg_type=1";
        return _query;
      }
    };
    this.__preparedStmtOfFlushPending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This and the type-1 statement together cover every row except those with a NULL
        // msg_type. "NULL != 1" is not true, so those rows are never marked here.
        final String _query = "update messageentity set read=1 where msg_type!=1";
        return _query;
      }
    };
  }

  @Override
  public void insertList(List<MessageEntity> items) {
    // Throws if called while a suspending transaction is held on this database, instead of
    // blocking on it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If one row throws, endTransaction runs without the
      // success mark and every row of the call is rolled back.
      __insertionAdapterOfMessageEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(MessageEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, unlike insertList, so a single insert overwrites an existing
      // message with the same msg_id.
      __insertionAdapterOfMessageEntity_1.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the given messages, replacing any with the same msg_id.
  @Override
  public void insertAll(MessageEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item gets its own INSERT OR REPLACE. An empty array runs no statement and still
      // commits.
      __insertionAdapterOfMessageEntity_1.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the given messages by msg_id.
  @Override
  public void delete(MessageEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by msg_id. Items with no stored row change nothing.
      __deletionAdapterOfMessageEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in finally, after
    // endTransaction. This way it goes back to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void markAllRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllRead.release(_stmt);
    }
  }

  // Marks messages of type 1 as read.
  @Override
  public void clearHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistory.release(_stmt);
    }
  }

  // Marks messages of every type other than 1 as read.
  @Override
  public void flushPending() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfFlushPending.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFlushPending.release(_stmt);
    }
  }

  @Override
  public MessageEntity getMessageById(final String messageId) {
    // A null messageId binds NULL, which matches nothing, so the method returns null.
    final String _sql = "SELECT * FROM messageentity  where msg_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result. A renamed column fails here
      // rather than yielding silent nulls.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfSenderUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_username");
      final int _cursorIndexOfSenderRealname = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realname");
      final int _cursorIndexOfReceiverUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_user_num");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfReadUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "read_user_num");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final MessageEntity _result;
      // Only the first row is read. With no match the result is null, not an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new MessageEntity();
        final String _tmpMsg_id;
        _tmpMsg_id = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsg_id(_tmpMsg_id);
        final String _tmpMsg_type;
        _tmpMsg_type = _cursor.getString(_cursorIndexOfMsgType);
        _result.setMsg_type(_tmpMsg_type);
        final String _tmpSender_username;
        _tmpSender_username = _cursor.getString(_cursorIndexOfSenderUsername);
        _result.setSender_username(_tmpSender_username);
        final String _tmpSender_realname;
        _tmpSender_realname = _cursor.getString(_cursorIndexOfSenderRealname);
        _result.setSender_realname(_tmpSender_realname);
        final String _tmpReceiver_user_num;
        _tmpReceiver_user_num = _cursor.getString(_cursorIndexOfReceiverUserNum);
        _result.setReceiver_user_num(_tmpReceiver_user_num);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpAttachment;
        _tmpAttachment = _cursor.getString(_cursorIndexOfAttachment);
        _result.setAttachment(_tmpAttachment);
        final String _tmpExtra_data;
        _tmpExtra_data = _cursor.getString(_cursorIndexOfExtraData);
        _result.setExtra_data(_tmpExtra_data);
        final String _tmpSend_at;
        _tmpSend_at = _cursor.getString(_cursorIndexOfSendAt);
        _result.setSend_at(_tmpSend_at);
        final String _tmpRead_user_num;
        _tmpRead_user_num = _cursor.getString(_cursorIndexOfReadUserNum);
        _result.setRead_user_num(_tmpRead_user_num);
        final String _tmpRead;
        _tmpRead = _cursor.getString(_cursorIndexOfRead);
        _result.setRead(_tmpRead);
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
  public int getCountByType(final int type) {
    // Counts unread messages of one type. Only rows whose read value compares equal to 0 are
    // counted.
    final String _sql = "select count(*) from messageentity where msg_type=? and read=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int type is bound as a long. For example, 1 is compared as the integer 1.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the zero branch is only a fallback.
      if (_cursor.moveToFirst()) {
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
  public LiveData<List<MessageEntity>> loadMessages() {
    // Excludes type 1 and, through "!=", also rows with a NULL msg_type. send_at is read as a
    // string, so the order is text order. "9" sorts above "10" unless the stored values share one
    // fixed-width format.
    final String _sql = "select * from messageentity where msg_type!=1 order by send_at desc";
    // This one query object is reused for every re-run of the LiveData. It is released only when
    // the callable is finalized, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any committed write to messageentity re-runs the query and posts a fresh list to active
    // observers. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"messageentity"}, false, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
          final int _cursorIndexOfSenderUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_username");
          final int _cursorIndexOfSenderRealname = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_realname");
          final int _cursorIndexOfReceiverUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_user_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
          final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
          final int _cursorIndexOfReadUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "read_user_num");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          // Sized to the row count, so the list does not grow while filling. An empty table gives
          // an empty list, never null.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            final String _tmpMsg_id;
            _tmpMsg_id = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsg_id(_tmpMsg_id);
            final String _tmpMsg_type;
            _tmpMsg_type = _cursor.getString(_cursorIndexOfMsgType);
            _item.setMsg_type(_tmpMsg_type);
            final String _tmpSender_username;
            _tmpSender_username = _cursor.getString(_cursorIndexOfSenderUsername);
            _item.setSender_username(_tmpSender_username);
            final String _tmpSender_realname;
            _tmpSender_realname = _cursor.getString(_cursorIndexOfSenderRealname);
            _item.setSender_realname(_tmpSender_realname);
            final String _tmpReceiver_user_num;
            _tmpReceiver_user_num = _cursor.getString(_cursorIndexOfReceiverUserNum);
            _item.setReceiver_user_num(_tmpReceiver_user_num);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpAttachment;
            _tmpAttachment = _cursor.getString(_cursorIndexOfAttachment);
            _item.setAttachment(_tmpAttachment);
            final String _tmpExtra_data;
            _tmpExtra_data = _cursor.getString(_cursorIndexOfExtraData);
            _item.setExtra_data(_tmpExtra_data);
            final String _tmpSend_at;
            _tmpSend_at = _cursor.getString(_cursorIndexOfSendAt);
            _item.setSend_at(_tmpSend_at);
            final String _tmpRead_user_num;
            _tmpRead_user_num = _cursor.getString(_cursorIndexOfReadUserNum);
            _item.setRead_user_num(_tmpRead_user_num);
            final String _tmpRead;
            _tmpRead = _cursor.getString(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getTotalCount() {
    // Counts unread rows of every type, type 1 included, so it can be larger than getUnreadCount.
    final String _sql = "select count(*) from messageentity where read=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public int getUnreadCount() {
    // Leaves out type 1 and NULL-type rows, matching the filter of getAllMessagesLive.
    final String _sql = "select count(*) from messageentity where msg_type!=1 and read=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
