/*
 * Keeps the given RoomDatabase only; UserDao declares no methods to implement.
 */
package com.valrivel.lib_db.dao;

import androidx.room.RoomDatabase;

public final class UserDaoImpl implements UserDao {
    private final RoomDatabase database;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
