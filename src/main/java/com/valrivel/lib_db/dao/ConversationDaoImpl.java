/*
 * Stores Order objects as rows of IMConversation and reads them back through Room. Insert, update
 * and delete each open one transaction, pass the whole batch to an adapter built once in the
 * constructor, and commit only if every row succeeds. The two reads run a query, turn each cursor
 * row into a new Order by column name, and always close the cursor. bindOrder is the one place
 * that decides which Order getter feeds which column, and both the insert and the update
 * statements depend on its order.
 */
package com.valrivel.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrivel.lib_db.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the IMConversation table, keyed by conversation_id.
 */
public final class ConversationDaoImpl implements ContactRecordDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Order> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<Order> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Order> updateAdapter;

    public ConversationDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapters are built once here and reused by every call; each compiles the SQL
        // returned by createQuery and binds one Order per execution.
        this.insertAdapter = new EntityInsertionAdapter<Order>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Order order) {
                bindOrder(statement, order);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `IMConversation` (`conversation_id`,`sender_id`,`sender_realName`,`text`,`tiem_stamp`,`sender_phone`,`sendState`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Order order) {
                // Only the key is bound, so no other field of the Order affects which row is
                // deleted; a null id binds NULL, and conversation_id = NULL matches no row.
                bindString(statement, 1, order.getOrderId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `IMConversation` WHERE `conversation_id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Order order) {
                bindOrder(statement, order);
                // Placeholder 8 is the WHERE key and gets the same id as placeholder 1, so the row
                // matched is the one holding the Order's current id and its key stays the same; an
                // id that matches no row changes nothing and raises no error.
                bindString(statement, 8, order.getOrderId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `IMConversation` SET `conversation_id` = ?,`sender_id` = ?,`sender_realName` = ?,`text` = ?,`tiem_stamp` = ?,`sender_phone` = ?,`sendState` = ? WHERE `conversation_id` = ?";
            }
        };
    }

    /**
     * Maps a Java null to SQL NULL with bindNull and binds any other value as text.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Indexes 1 to 7 follow the column order written in the INSERT and in the SET part of the
     * UPDATE, so moving one means moving the other, or values land in the wrong columns. Example:
     * getAddress() goes to index 4, which is `text`.
     */
    private static void bindOrder(SupportSQLiteStatement statement, Order order) {
        bindString(statement, 1, order.getOrderId());
        bindString(statement, 2, order.getCustomerName());
        bindString(statement, 3, order.getPhone());
        bindString(statement, 4, order.getAddress());
        statement.bindLong(5, order.getCreatedAt());
        bindString(statement, 6, order.getNote());
        statement.bindLong(7, order.getQuantity());
    }

    /**
     * Shared by update and delete: the whole batch runs in one transaction, and if any statement
     * throws, endTransaction runs without setTransactionSuccessful, so none of the batch is kept.
     */
    private void write(EntityDeletionOrUpdateAdapter<Order> adapter, Order... orders) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            adapter.handleMultiple(orders);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Order... orders) {
        // Same transaction pattern as write, written out here because the insert adapter is not
        // the adapter type that write accepts; a constraint failure on any row rolls back the
        // whole batch.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(orders);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Order... orders) {
        write(this.updateAdapter, orders);
    }

    @Override
    public void delete(Order... orders) {
        write(this.deleteAdapter, orders);
    }

    /**
     * Latest conversation first.
     */
    @Override
    public List<Order> getAll() {
        return query("select * from imconversation order by tiem_stamp desc");
    }

    @Override
    public List<Order> getByKey(String conversationId) {
        // A null id is bound as NULL, which equality never matches, so the result is an empty
        // list; otherwise it holds every row with that id.
        return query("select * from imconversation where conversation_id=?", conversationId);
    }

    private List<Order> query(String sql, String... args) {
        // The pooled query is sized by the argument count, and bindings are 1-based, so args[0]
        // goes to placeholder 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                _statement.bindNull(i + 1);
            } else {
                _statement.bindString(i + 1, args[i]);
            }
        }
        this.database.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal are requested.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The row count presizes the list; no rows gives an empty list, never null.
            final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Order _item = new Order();
                // Columns are found by name, so the order of select * does not matter, but a
                // missing column makes getColumnIndexOrThrow throw.
                _item.setOrderId(_cursor.getString(_cursor.getColumnIndexOrThrow("conversation_id")));
                _item.setCustomerName(_cursor.getString(_cursor.getColumnIndexOrThrow("sender_id")));
                _item.setPhone(_cursor.getString(_cursor.getColumnIndexOrThrow("sender_realName")));
                _item.setAddress(_cursor.getString(_cursor.getColumnIndexOrThrow("text")));
                _item.setCreatedAt(_cursor.getLong(_cursor.getColumnIndexOrThrow("tiem_stamp")));
                _item.setNote(_cursor.getString(_cursor.getColumnIndexOrThrow("sender_phone")));
                _item.setQuantity(_cursor.getInt(_cursor.getColumnIndexOrThrow("sendState")));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to Room's pool on every path,
            // including a throw while mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
