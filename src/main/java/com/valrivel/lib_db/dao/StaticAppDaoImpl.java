/*
 * Stores Article objects as rows of StaticApp and reads them back through Room. Every write runs
 * in its own transaction: inserts pass the id through nullif, update and delete match rows by
 * static_id, and deleteAll empties the table with one reused statement. Reads sort by startTime,
 * optionally keep only rows with upload = 0, and build a new Article from each cursor row by
 * column name. bindArticle fixes the value order that both the insert and the update statements
 * rely on.
 */
package com.valrivel.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrivel.lib_db.entity.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the StaticApp table (usage periods waiting for upload), keyed by the
 * auto-increment static_id.
 */
public final class StaticAppDaoImpl implements CachedItemDao {
    /**
     * Must stay in the same order as bindArticle's indexes 1 to 16; it is spliced into the INSERT,
     * so adding or moving a column means changing both.
     */
    private static final String COLUMNS = "`static_id`,`jti`,`clientId`,`username`,`startTime`,`endTime`,`onlineDuration`,`truename`,`usertype`,`areaId`,`orgId`,`classId`,`bizUsername`,`bizRealname`,`bizUsertype`,`upload`";

    private final RoomDatabase database;

    private final EntityInsertionAdapter<Article> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<Article> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Article> updateAdapter;

    private final SharedSQLiteStatement clearStatement;

    public StaticAppDaoImpl(RoomDatabase database) {
        this.database = database;
        // An Article made with new keeps id 0, so nullif turns it into NULL and SQLite picks the
        // id, while an id of 7 is stored as 7. insert returns nothing, so the generated id is not
        // written back into the Article; read the row back before updating or deleting it.
        this.insertAdapter = new EntityInsertionAdapter<Article>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Article article) {
                bindArticle(statement, article);
            }

            @Override
            public String createQuery() {
                // a static_id of 0 lets SQLite assign the next id
                return "INSERT OR ABORT INTO `StaticApp` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Article>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Article article) {
                // Only static_id decides the row; an Article still holding the 0 it had before
                // insert cannot match a row written by insert, because that 0 was replaced by a
                // generated id.
                statement.bindLong(1, article.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `StaticApp` WHERE `static_id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Article>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Article article) {
                bindArticle(statement, article);
                // Index 17 is the WHERE key after the sixteen SET values; it repeats the id bound
                // at 1, so each row keeps its key and only the other fifteen columns change. An id
                // that matches no row changes nothing.
                statement.bindLong(17, article.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `StaticApp` SET `static_id` = ?,`jti` = ?,`clientId` = ?,`username` = ?,`startTime` = ?,`endTime` = ?,`onlineDuration` = ?,`truename` = ?,`usertype` = ?,`areaId` = ?,`orgId` = ?,`classId` = ?,`bizUsername` = ?,`bizRealname` = ?,`bizUsertype` = ?,`upload` = ? WHERE `static_id` = ?";
            }
        };
        // Compiled once and shared; each acquire must be paired with a release so the next
        // deleteAll can reuse the statement.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from StaticApp";
            }
        };
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindArticle(SupportSQLiteStatement statement, Article article) {
        // The insert wraps this id in nullif, but the update binds it unchanged, since its SET
        // list writes it back to static_id.
        statement.bindLong(1, article.getId());
        bindString(statement, 2, article.getTitle());
        bindString(statement, 3, article.getAuthor());
        bindString(statement, 4, article.getSource());
        statement.bindLong(5, article.getCreatedAt());
        statement.bindLong(6, article.getUpdatedAt());
        statement.bindLong(7, article.getReadCount());
        bindString(statement, 8, article.getUrl());
        bindString(statement, 9, article.getImageUrl());
        bindString(statement, 10, article.getCategory());
        bindString(statement, 11, article.getTags());
        bindString(statement, 12, article.getSummary());
        bindString(statement, 13, article.getContent());
        bindString(statement, 14, article.getFooter());
        bindString(statement, 15, article.getRemark());
        statement.bindLong(16, article.getUpload());
    }

    /**
     * One transaction covers the whole batch; any exception skips setTransactionSuccessful, so
     * endTransaction rolls every item back.
     */
    private void write(EntityDeletionOrUpdateAdapter<Article> adapter, Article... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            adapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Article... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertList(List<Article> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(Article... items) {
        write(this.deleteAdapter, items);
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after
        // endTransaction in the finally block, so it returns to the shared slot even when the
        // delete throws.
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

    @Override
    public void update(Article... item) {
        write(this.updateAdapter, item);
    }

    /**
     * The rows not uploaded yet (upload = 0), oldest first.
     */
    @Override
    public List<Article> getSnapshot() {
        // Rows whose upload holds any value other than 0 are left out; rows with equal startTime
        // come back in no set order.
        return query("select * from StaticApp where upload=0 order by startTime asc");
    }

    @Override
    public List<Article> getAll() {
        // Every row, uploaded or not, in the same startTime order.
        return query("select * from StaticApp order by startTime asc");
    }

    /**
     * Number of rows not uploaded yet.
     */
    @Override
    public int count3() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from StaticApp where upload=0", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // count(*) always yields exactly one row, so the 0 fallback is only a guard. Example:
            // three rows with upload 0 and two with upload 1 give 3.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Only queries without placeholders come through here, hence 0 arguments.
     */
    private List<Article> query(String sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Presized by the row count; no rows gives an empty list.
            final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Article _item = new Article();
                // Columns are found by name, so the order of select * does not matter, but a
                // renamed column makes getColumnIndexOrThrow throw.
                _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("static_id")));
                _item.setTitle(_cursor.getString(_cursor.getColumnIndexOrThrow("jti")));
                _item.setAuthor(_cursor.getString(_cursor.getColumnIndexOrThrow("clientId")));
                _item.setSource(_cursor.getString(_cursor.getColumnIndexOrThrow("username")));
                _item.setCreatedAt(_cursor.getLong(_cursor.getColumnIndexOrThrow("startTime")));
                _item.setUpdatedAt(_cursor.getLong(_cursor.getColumnIndexOrThrow("endTime")));
                // onlineDuration and upload are written with bindLong and read back with getInt,
                // matching the int fields of Article.
                _item.setReadCount(_cursor.getInt(_cursor.getColumnIndexOrThrow("onlineDuration")));
                _item.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("truename")));
                _item.setImageUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("usertype")));
                _item.setCategory(_cursor.getString(_cursor.getColumnIndexOrThrow("areaId")));
                _item.setTags(_cursor.getString(_cursor.getColumnIndexOrThrow("orgId")));
                _item.setSummary(_cursor.getString(_cursor.getColumnIndexOrThrow("classId")));
                _item.setContent(_cursor.getString(_cursor.getColumnIndexOrThrow("bizUsername")));
                _item.setFooter(_cursor.getString(_cursor.getColumnIndexOrThrow("bizRealname")));
                _item.setRemark(_cursor.getString(_cursor.getColumnIndexOrThrow("bizUsertype")));
                _item.setUpload(_cursor.getInt(_cursor.getColumnIndexOrThrow("upload")));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including a throw
            // while mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
