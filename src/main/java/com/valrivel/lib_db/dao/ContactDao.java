/*
 * Declares data-access operations for Track rows: batch insert, update and delete, clearing all
 * rows, listing everything, and lookups by username, org id or name keywords.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Track;

import java.util.List;

public interface ContactDao {

    void insert(Track... items);

    void update(Track... items);

    void delete(Track... items);

    void deleteAll();

    List<Track> getAll();

    Track getByUsername(String username);

    List<Track> searchByRealName(String keyWord);

    List<Track> searchByNames(String keyWord, String string);

    List<Track> getByOrgId(String orgId);
}
