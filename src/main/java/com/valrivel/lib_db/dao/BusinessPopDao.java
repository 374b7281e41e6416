/*
 * Declares insert, update and lookup by id for Progress records.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Progress;

public interface BusinessPopDao {

    void insert(Progress... entity);

    void update(Progress... entity);

    Progress findByPopId(String id);
}
