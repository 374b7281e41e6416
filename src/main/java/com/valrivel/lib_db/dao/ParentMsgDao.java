/*
 * Declares storage operations on Snapshot records: varargs insert, delete and update, clearing
 * everything, and lookups by message id.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Snapshot;

import java.util.List;

public interface ParentMsgDao {

    void insert(Snapshot... msg);

    void delete(Snapshot... msg);

    void update(Snapshot... msg);

    void deleteAll();

    List<Snapshot> getAll();

    List<Snapshot> getByMsgId(long msgId);

}
