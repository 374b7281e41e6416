package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Message2;

import java.util.List;

/**
 * Data access for Message2 records.
 */
public interface ReceiptDao {

    List<Message2> getAll();

    /**
     * Returns a list even for an id lookup. No match should give an empty list.
     */
    List<Message2> findById(String id);

    void insert(Message2... users);

    void deleteById(String id);

    void delete(Message2... user);

    void update(Message2... user);

}
