/*
 * Keeps the given RoomDatabase but offers no queries, because StaticEventDao declares no methods.
 */
package com.valrivel.lib_db.dao;

import androidx.room.RoomDatabase;

public final class StaticEventDaoImpl implements StaticEventDao {
    private final RoomDatabase database;

    public StaticEventDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
