/*
 * Maps Person objects to rows of the ContactStudent table using Room's adapter and query helpers.
 * The constructor builds the insert, delete, update and clear statements once, on the shared
 * RoomDatabase. Each write method wraps its statement in a transaction, so a batch either commits
 * whole or rolls back whole. Each read acquires a pooled query, binds its single argument or NULL,
 * and copies every cursor row into a new Person column by column. It then closes the cursor and
 * releases the query in a finally block. Delete, update and the single-row lookup all locate rows
 * by username.
 */
package com.valrivel.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrivel.lib_db.entity.Person;

import java.util.ArrayList;
import java.util.List;

public final class ContactStudentDaoImpl implements ContactGroupDao {
    /**
     * Database that every adapter and statement below is built on; its beginTransaction and
     * endTransaction calls bracket each write method.
     */
    private final RoomDatabase database;

    /**
     * Fills the eleven placeholders of the INSERT OR ABORT from one Person; a constraint conflict
     * throws out of insert.
     */
    private final EntityInsertionAdapter<Person> insertAdapter;

    /**
     * Binds only the username, so a delete removes whichever row carries that username regardless
     * of the Person's other fields.
     */
    private final EntityDeletionOrUpdateAdapter<Person> deleteAdapter;

    /**
     * Binds all eleven columns, then binds the username a second time for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<Person> updateAdapter;

    /**
     * Pooled statement with no parameters that empties the table; each acquire must be paired with
     * a release so the statement can be reused.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Builds the four write helpers once per DAO instance so later calls reuse them instead of
     * recreating them.
     */
    public ContactStudentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Person>(database) {
            // Positions 1 to 11 follow the column order in createQuery, so a new column must take
            // the same slot in both places. A null getter goes through bindNull because bindString
            // does not accept null.
            @Override
            public void bind(SupportSQLiteStatement statement, Person person) {
                if (person.getUsername() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, person.getUsername());
                }
                if (person.getRealName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, person.getRealName());
                }
                if (person.getRealNameStr() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, person.getRealNameStr());
                }
                if (person.getPinyin() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, person.getPinyin());
                }
                if (person.getQuanpin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, person.getQuanpin());
                }
                if (person.getPhone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, person.getPhone());
                }
                if (person.getOrgId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, person.getOrgId());
                }
                // firstChar is bound with bindLong as a number and has no null branch. The read
                // methods cast it back to char, so 'A' is written as 65 and read back as 'A'.
                statement.bindLong(8, person.getFirstChar());
                if (person.getUserType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, person.getUserType());
                }
                if (person.getUserTypeName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, person.getUserTypeName());
                }
                if (person.getParentOrgUserList() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, person.getParentOrgUserList());
                }
            }

            // This column order defines bind positions 1 to 11 above. With OR ABORT, a failing row
            // aborts its statement and raises an error, which leaves the insert method before the
            // commit mark.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ContactStudent` (`username`,`realName`,`realNameStr`,`pinyin`,`quanpin`,`phone`,`orgId`,`firstChar`,`userType`,`userTypeName`,`parentOrgUserList`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Person>(database) {
            // The DELETE has one placeholder. A null username binds NULL, and since NULL = NULL is
            // not true in SQL, no row is deleted.
            @Override
            public void bind(SupportSQLiteStatement statement, Person person) {
                if (person.getUsername() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, person.getUsername());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `ContactStudent` WHERE `username` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Person>(database) {
            // Positions 1 to 11 feed the SET list in the same order as the insert binding;
            // position 12 serves the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement statement, Person person) {
                if (person.getUsername() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, person.getUsername());
                }
                if (person.getRealName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, person.getRealName());
                }
                if (person.getRealNameStr() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, person.getRealNameStr());
                }
                if (person.getPinyin() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, person.getPinyin());
                }
                if (person.getQuanpin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, person.getQuanpin());
                }
                if (person.getPhone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, person.getPhone());
                }
                if (person.getOrgId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, person.getOrgId());
                }
                statement.bindLong(8, person.getFirstChar());
                if (person.getUserType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, person.getUserType());
                }
                if (person.getUserTypeName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, person.getUserTypeName());
                }
                if (person.getParentOrgUserList() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, person.getParentOrgUserList());
                }
                // The WHERE clause uses the same username that the SET writes, so update can
                // change every other column but cannot rename a row. A null username matches
                // nothing.
                if (person.getUsername() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, person.getUsername());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict throws before setTransactionSuccessful, so
                // the whole batch in update is rolled back.
                return "UPDATE OR ABORT `ContactStudent` SET `username` = ?,`realName` = ?,`realNameStr` = ?,`pinyin` = ?,`quanpin` = ?,`phone` = ?,`orgId` = ?,`firstChar` = ?,`userType` = ?,`userTypeName` = ?,`parentOrgUserList` = ? WHERE `username` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite compares table names case-insensitively, so this lower-case name still
                // targets ContactStudent; with no WHERE clause, every row is removed.
                return "delete from contactstudent";
            }
        };
    }

    /**
     * Writes all given persons in one transaction. If any row fails, endTransaction rolls back the
     * rows already written; an empty array commits an empty transaction.
     */
    @Override
    public void insert(Person... persons) {
        // Room's check against running this blocking method inside a suspending transaction; it
        // throws rather than proceeding.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(persons);
            // Reached only when every row was written without an exception, which is the only way
            // the batch commits.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on both paths: it commits when marked successful and rolls back otherwise, so
            // no transaction is left open.
            this.database.endTransaction();
        }
    }

    /**
     * Deletes each person's row by username in one transaction. The row count returned by
     * handleMultiple is discarded, so persons with no stored row are skipped without error.
     */
    @Override
    public void delete(Person... persons) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(persons);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each person by username in one transaction. A person with no matching row changes
     * nothing and raises no error.
     */
    @Override
    public void update(Person... persons) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(persons);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released after it ends, so the pooled
        // statement is returned even when the delete throws.
        SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    /**
     * Returns every row in whatever order SQLite yields, since the query has no ORDER BY; an empty
     * table gives an empty list rather than null.
     */
    @Override
    public List<Person> getAll() {
        final String _sql = "select * from contactstudent";
        // Pooled query with zero bind arguments; releasing it in the finally block frees the pool
        // slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs without copying the cursor and without a cancellation signal; the cursor stays open
        // until the finally block.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop. A missing column makes this
            // throw instead of silently reading the wrong field.
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanPin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            // Capacity is preset from the row count so the list does not grow while rows are
            // copied.
            final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last row.
            while (_cursor.moveToNext()) {
                final Person _item = new Person();
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUsername(_tmpUserName);
                final String _tmpRealName;
                _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                _item.setRealName(_tmpRealName);
                final String _tmpRealNameStr;
                _tmpRealNameStr = _cursor.getString(_cursorIndexOfRealNameStr);
                _item.setRealNameStr(_tmpRealNameStr);
                final String _tmpPinYin;
                _tmpPinYin = _cursor.getString(_cursorIndexOfPinYin);
                _item.setPinyin(_tmpPinYin);
                final String _tmpQuanPin;
                _tmpQuanPin = _cursor.getString(_cursorIndexOfQuanPin);
                _item.setQuanpin(_tmpQuanPin);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                final String _tmpOrgId;
                _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
                _item.setOrgId(_tmpOrgId);
                final char _tmpFirstChar;
                // The stored number is read as an int and narrowed to char, reversing the bindLong
                // on write; for example, 65 becomes 'A'.
                _tmpFirstChar = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _item.setFirstChar(_tmpFirstChar);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final String _tmpUserTypeName;
                _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
                _item.setUserTypeName(_tmpUserTypeName);
                final String _tmpParentOrgUserList;
                _tmpParentOrgUserList = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _item.setParentOrgUserList(_tmpParentOrgUserList);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing and releasing here still happens when a column lookup or getter throws, so
            // neither the cursor nor the pooled query leaks.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one person by username and returns null when no row matches. A null username binds
     * NULL, which the = comparison never matches, so that case also returns null.
     */
    @Override
    public Person getById(String username) {
        final String _sql = "SELECT * FROM contactstudent WHERE username =?";
        // One bind argument, matching the single placeholder in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (username == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, username);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanPin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            final Person _result;
            // Only the first row is read; any further rows with the same username are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Person();
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _result.setUsername(_tmpUserName);
                final String _tmpRealName;
                _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                _result.setRealName(_tmpRealName);
                final String _tmpRealNameStr;
                _tmpRealNameStr = _cursor.getString(_cursorIndexOfRealNameStr);
                _result.setRealNameStr(_tmpRealNameStr);
                final String _tmpPinYin;
                _tmpPinYin = _cursor.getString(_cursorIndexOfPinYin);
                _result.setPinyin(_tmpPinYin);
                final String _tmpQuanPin;
                _tmpQuanPin = _cursor.getString(_cursorIndexOfQuanPin);
                _result.setQuanpin(_tmpQuanPin);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _result.setPhone(_tmpPhone);
                final String _tmpOrgId;
                _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
                _result.setOrgId(_tmpOrgId);
                final char _tmpFirstChar;
                _tmpFirstChar = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _result.setFirstChar(_tmpFirstChar);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _result.setUserType(_tmpUserType);
                final String _tmpUserTypeName;
                _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
                _result.setUserTypeName(_tmpUserTypeName);
                final String _tmpParentOrgUserList;
                _tmpParentOrgUserList = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _result.setParentOrgUserList(_tmpParentOrgUserList);
            } else {
                // The null result signals "not found" to the caller; no exception is thrown.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns persons whose orgId equals the argument, sorted by pinyin. A null argument matches
     * no row and gives an empty list.
     */
    @Override
    public List<Person> getByParentId(String parentId) {
        // In SQLite's ascending order, rows whose pinyin is NULL come before all others.
        final String _sql = "SELECT * FROM contactstudent WHERE orgId =? order by pinyin asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (parentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, parentId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanPin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            // Same row-copy loop as getAll; only the WHERE and ORDER BY differ.
            final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Person _item = new Person();
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUsername(_tmpUserName);
                final String _tmpRealName;
                _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                _item.setRealName(_tmpRealName);
                final String _tmpRealNameStr;
                _tmpRealNameStr = _cursor.getString(_cursorIndexOfRealNameStr);
                _item.setRealNameStr(_tmpRealNameStr);
                final String _tmpPinYin;
                _tmpPinYin = _cursor.getString(_cursorIndexOfPinYin);
                _item.setPinyin(_tmpPinYin);
                final String _tmpQuanPin;
                _tmpQuanPin = _cursor.getString(_cursorIndexOfQuanPin);
                _item.setQuanpin(_tmpQuanPin);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                final String _tmpOrgId;
                _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
                _item.setOrgId(_tmpOrgId);
                final char _tmpFirstChar;
                _tmpFirstChar = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _item.setFirstChar(_tmpFirstChar);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final String _tmpUserTypeName;
                _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
                _item.setUserTypeName(_tmpUserTypeName);
                final String _tmpParentOrgUserList;
                _tmpParentOrgUserList = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _item.setParentOrgUserList(_tmpParentOrgUserList);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns persons whose realNameStr matches the argument as a LIKE pattern, sorted by pinyin.
     */
    @Override
    public List<Person> getByOrgId(String orgId) {
        // The argument is bound as-is, so callers must add any % or _ wildcards themselves. For
        // example, "%li%" matches every realNameStr containing li, while plain "li" matches only
        // that exact value; SQLite LIKE also ignores ASCII case.
        final String _sql = "SELECT * FROM contactstudent WHERE realNameStr like ? order by pinyin asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null pattern makes LIKE evaluate to NULL for every row, so the list comes back empty.
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanPin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            // Sized from the row count, as in the other list reads.
            final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Person _item = new Person();
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUsername(_tmpUserName);
                final String _tmpRealName;
                _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                _item.setRealName(_tmpRealName);
                final String _tmpRealNameStr;
                _tmpRealNameStr = _cursor.getString(_cursorIndexOfRealNameStr);
                _item.setRealNameStr(_tmpRealNameStr);
                final String _tmpPinYin;
                _tmpPinYin = _cursor.getString(_cursorIndexOfPinYin);
                _item.setPinyin(_tmpPinYin);
                final String _tmpQuanPin;
                _tmpQuanPin = _cursor.getString(_cursorIndexOfQuanPin);
                _item.setQuanpin(_tmpQuanPin);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                final String _tmpOrgId;
                _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
                _item.setOrgId(_tmpOrgId);
                final char _tmpFirstChar;
                _tmpFirstChar = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _item.setFirstChar(_tmpFirstChar);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final String _tmpUserTypeName;
                _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
                _item.setUserTypeName(_tmpUserTypeName);
                final String _tmpParentOrgUserList;
                _tmpParentOrgUserList = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _item.setParentOrgUserList(_tmpParentOrgUserList);
                _result.add(_item);
            }
            // An empty list, not null, when no realNameStr matches.
            return _result;
        } finally {
            // Same cleanup as the other reads; skipping the release would keep the pooled query
            // from being reused.
            _cursor.close();
            _statement.release();
        }
    }
}
