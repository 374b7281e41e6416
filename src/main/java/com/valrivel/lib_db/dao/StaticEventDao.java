package com.valrivel.lib_db.dao;

/**
 * Table StaticEvent (uid, eid, time, ex); nothing in the app reads or writes it yet.
 */
public interface StaticEventDao {
}
