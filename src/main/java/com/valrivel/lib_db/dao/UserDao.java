package com.valrivel.lib_db.dao;

/**
 * Table User (user_id, user_name); nothing in the app reads or writes it yet.
 */
public interface UserDao {
}
