/*
 * Declares storage operations for Person records: batch insert, update and delete, lookups by id,
 * parent id or org id, and clearing all of them.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Person;

import java.util.List;

public interface ContactGroupDao {

    void insert(Person... entities);

    void update(Person... entities);

    void delete(Person... entities);

    List<Person> getAll();

    List<Person> getByParentId(String parentId);

    Person getById(String id);

    List<Person> getByOrgId(String orgId);

    void deleteAll();
}
