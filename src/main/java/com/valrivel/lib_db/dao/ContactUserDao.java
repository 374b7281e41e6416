/*
 * Declares storage for Book records: batch insert, update and delete; deletes by org id, by user
 * id or of all records; lookups by org, user, type, or org and user together; and counts per org
 * or overall.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Book;

import java.util.List;

public interface ContactUserDao {
    void insert(Book... entities);

    void update(Book... entity);

    void delete(Book... entity);

    void deleteByOrgId(String orgId);

    void deleteByUserId(String userId);

    void deleteAll();

    List<Book> getAll();

    List<Book> getUsersByOrgId(String orgId);

    Book findByOrgIdAndUserId(String orgId, String userId);

    List<Book> getUsersByOrgIdAndType(String orgId, String type);

    List<Book> getUsersByUserId(String userId);

    List<Book> getUsersByType(String type);

    int countByOrgId(String orgId);

    int countAll();
}
