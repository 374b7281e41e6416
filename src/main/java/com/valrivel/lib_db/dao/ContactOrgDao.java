/*
 * Declares batch writes and a full clear for Contact2 records, plus reads of all, default or
 * non-default records, or one by org id.
 */
package com.valrivel.lib_db.dao;

import com.valrivel.lib_db.entity.Contact2;

import java.util.List;

public interface ContactOrgDao {
    void insert(Contact2... ent);

    void update(Contact2... ent);

    void delete(Contact2... ent);

    void deleteAll();

    List<Contact2> getAll();

    List<Contact2> getNonDefaultOrgs();

    List<Contact2> getDefaultOrgs();

    Contact2 getByOrgId(String orgId);
}
