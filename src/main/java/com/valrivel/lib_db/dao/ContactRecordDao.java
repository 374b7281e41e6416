/*
 * Room-style data access contract for chat conversations stored as Order rows, with batch insert,
 * update and delete, a full list and a lookup by conversation id.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Order;

import java.util.List;

/**
 * Chat conversations of table IMConversation, one row per conversation_id.
 */
public interface ContactRecordDao {

    void insert(Order... orders);

    void update(Order... orders);

    void delete(Order... orders);

    List<Order> getAll();

    List<Order> getByKey(String conversationId);
}
