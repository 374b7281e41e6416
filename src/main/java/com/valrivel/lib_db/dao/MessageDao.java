/*
 * Declares the operations on MessageEntity rows: inserts of one item, several items or a list,
 * deletes, bulk changes to the whole table, lookup by id, counts, and a LiveData list for
 * observers.
 */
package com.valrivel.lib_db.dao;

import androidx.lifecycle.LiveData;

import com.valrivel.lib_db.entity.MessageEntity;

import java.util.List;

/**
 * Push/notice messages of table MessageEntity; "read" is "0" or "1", msg_type 1 is a notice.
 */
public interface MessageDao {

    void insertList(List<MessageEntity> items);

    void insert(MessageEntity item);

    void insertAll(MessageEntity... items);

    void delete(MessageEntity... items);

    void deleteAll();

    void markAllRead();

    void clearHistory();

    void flushPending();

    MessageEntity getMessageById(String messageId);

    int getCountByType(int type);

    LiveData<List<MessageEntity>> loadMessages();

    int getTotalCount();

    int getUnreadCount();
}
