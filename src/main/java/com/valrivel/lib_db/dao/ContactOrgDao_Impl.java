/*
 * Stores Contact2 objects as rows of the ContactOrg table through Room. Nine entity fields map by
 * position to the nine columns: name to orgId, phone to orgName, email to parentOrgId, address to
 * orgType, city to orgTypeName, zipCode to userType, note to userTypeName, priority to userCount
 * and avatar to dataVersion. The constructor builds insert, delete and update adapters plus one
 * reusable clear statement on the shared database, and each write method wraps its adapter in its
 * own transaction. The four read methods borrow a pooled query, resolve column indexes by name and
 * copy rows back through the same mapping in reverse.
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

import com.valrivel.lib_db.entity.Contact2;

import java.util.ArrayList;
import java.util.List;

public final class ContactOrgDao_Impl implements ContactOrgDao {
  /**
   * Shared database: every adapter and statement below is bound to it, and it owns the
   * transactions.
   */
  private final RoomDatabase database;

  /**
   * Compiles the INSERT once and reuses it for every entity passed to insert().
   */
  private final EntityInsertionAdapter<Contact2> insertionAdapterOfContactOrg;

  /**
   * Holds the DELETE keyed on orgId. Only the entity's name is read.
   */
  private final EntityDeletionOrUpdateAdapter<Contact2> deletionAdapterOfContactOrg;

  /**
   * Holds the UPDATE keyed on orgId, which rewrites all nine columns.
   */
  private final EntityDeletionOrUpdateAdapter<Contact2> updateAdapterOfContactOrg;

  /**
   * Reusable compiled statement with no parameters that empties the whole table.
   */
  private final SharedSQLiteStatement clearStatement;

  public ContactOrgDao_Impl(RoomDatabase db) {
    this.database = db;
    this.insertionAdapterOfContactOrg = new EntityInsertionAdapter<Contact2>(db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint conflict into an exception. The transaction in insert() is
        // then not marked successful, and the batch rolls back.
        return "INSERT OR ABORT INTO `ContactOrg` (`orgId`,`orgName`,`parentOrgId`,`orgType`,`orgTypeName`,`userType`,`userTypeName`,`userCount`,`dataVersion`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact2 value) {
        // Each nullable string field binds SQL NULL when absent, which keeps the nine placeholders
        // aligned even for sparse entities.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getZipCode());
        }
        if (value.getNote() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNote());
        }
        // userCount is bound as a long from the int priority, so it is never NULL on insert or
        // update.
        stmt.bindLong(8, value.getPriority());
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
      }
    };
    this.deletionAdapterOfContactOrg = new EntityDeletionOrUpdateAdapter<Contact2>(db) {
      @Override
      public String createQuery() {
        // Matching uses only orgId, so an entity whose other fields differ from the stored row
        // still deletes that row.
        return "DELETE FROM `ContactOrg` WHERE `orgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact2 value) {
        // A null name binds NULL, and orgId = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.updateAdapterOfContactOrg = new EntityDeletionOrUpdateAdapter<Contact2>(db) {
      @Override
      public String createQuery() {
        // The new orgId is set from the same value used in the WHERE clause, so this never moves a
        // row to a different key.
        return "UPDATE OR ABORT `ContactOrg` SET `orgId` = ?,`orgName` = ?,`parentOrgId` = ?,`orgType` = ?,`orgTypeName` = ?,`userType` = ?,`userTypeName` = ?,`userCount` = ?,`dataVersion` = ? WHERE `orgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact2 value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getZipCode());
        }
        if (value.getNote() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNote());
        }
        stmt.bindLong(8, value.getPriority());
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
        // Parameter 10 repeats the name as the lookup key. Example: an entity with name o1 and
        // priority 5 binds o1 at positions 1 and 10 and 5 at position 8.
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Table names in SQLite are case-insensitive, so lower-case contactorg targets the same
        // ContactOrg table.
        final String _query = "delete from contactorg";
        return _query;
      }
    };
  }

  @Override
  public void insert(Contact2... ent) {
    database.assertNotSuspendingTransaction();
    // One transaction for the whole array: either every entity is inserted or, after a failure,
    // none are.
    database.beginTransaction();
    try {
      insertionAdapterOfContactOrg.insert(ent);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(Contact2... ent) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The number of removed rows is dropped, and unmatched entities are skipped without error.
      deletionAdapterOfContactOrg.handleMultiple(ent);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(Contact2... ent) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Entities whose orgId has no row update nothing and raise no error, and the affected count
      // is discarded.
      updateAdapterOfContactOrg.handleMultiple(ent);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is released in the finally block, so it becomes reusable even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row in one statement, and the deleted-row count is not returned to the
      // caller.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public List<Contact2> getAll() {
    // The query has zero argument slots because the SQL has no placeholders. Rows come back
    // ordered by orgType ascending.
    final String _sql = "select * from contactorg order by orgType asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The lookup by column name throws before any row is read if the result lacks a column.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "orgType");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "orgTypeName");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVersion");
      // The list is sized from the row count up front, so an empty table yields an empty list,
      // never null.
      final List<Contact2> _result = new ArrayList<Contact2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact2 _item;
        _item = new Contact2();
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        // orgType is read as a string into address, the same field it is bound from on insert.
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        // userCount is the only column read as an int.
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released even if a row fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact2> getNonDefaultOrgs() {
    // Rows whose orgType is NULL satisfy neither orgType!=1 nor orgType==1, so they appear only in
    // getAll().
    final String _sql = "select * from contactorg where orgType!=1 order by orgType asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "orgType");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "orgTypeName");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVersion");
      // The rows are copied the same way as in getAll(); only the WHERE clause differs.
      final List<Contact2> _result = new ArrayList<Contact2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact2 _item;
        _item = new Contact2();
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact2> getDefaultOrgs() {
    // SQLite accepts == as equality. Among rows with a non-NULL orgType, this returns exactly the
    // rows that getNonDefaultOrgs() leaves out.
    final String _sql = "select * from contactorg where orgType==1 order by orgType asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "orgType");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "orgTypeName");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVersion");
      final List<Contact2> _result = new ArrayList<Contact2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact2 _item;
        _item = new Contact2();
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contact2 getByOrgId(String orgId) {
    final String _sql = "SELECT * FROM contactorg WHERE orgId =?";
    // One argument slot for the orgId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (orgId == null) {
      // A null orgId binds NULL, which matches no row, so the method then returns null.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, orgId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "orgType");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "orgTypeName");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVersion");
      final Contact2 _result;
      // Only the first row is read: if several rows match, the later ones are ignored, and with no
      // match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Contact2();
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        _result.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed in finally, so they are released even on a read
      // error.
      _cursor.close();
      _statement.release();
    }
  }
}
