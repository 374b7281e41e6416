/*
 * Hand-written Room DAO that stores Track objects in the ContactTeacher table, mapping Track
 * fields onto teacher columns: title to username, artist to orgId, album to telphone, genre to
 * quanpin, sortName to pinyin, rank to firstChar, url to realName, path to realNameStr, duration
 * to userType, lyrics to userTypeName, year to headshipCode and format to headshipName. Inserts,
 * updates and deletes run each batch in one transaction through prebuilt adapters, and every read
 * goes through one query helper that binds string arguments and builds Track objects column by
 * column.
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

import com.valrivel.lib_db.entity.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the ContactTeacher table, keyed by username.
 */
public final class ContactTeacherDao implements ContactDao {
    /**
     * SET list for the update; its twelve placeholders follow the order used by bindTrack, and the
     * thirteenth placeholder, in the WHERE clause, comes after them.
     */
    private static final String COLUMNS = "`username` = ?,`orgId` = ?,`telphone` = ?,`quanpin` = ?,`pinyin` = ?,`firstChar` = ?,`realName` = ?,`realNameStr` = ?,`userType` = ?,`userTypeName` = ?,`headshipCode` = ?,`headshipName` = ?";

    private final RoomDatabase database;

    private final EntityInsertionAdapter<Track> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<Track> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Track> updateAdapter;

    /**
     * Reused statement for deleteAll; it must be acquired and released around each use.
     */
    private final SharedSQLiteStatement clearStatement;

    public ContactTeacherDao(RoomDatabase database) {
        this.database = database;
        // OR ABORT: if a row breaks a constraint the statement throws, setTransactionSuccessful is
        // skipped, and the whole batch is rolled back.
        this.insertAdapter = new EntityInsertionAdapter<Track>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Track track) {
                bindTrack(statement, track);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ContactTeacher` (`username`,`orgId`,`telphone`,`quanpin`,`pinyin`,`firstChar`,`realName`,`realNameStr`,`userType`,`userTypeName`,`headshipCode`,`headshipName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Track>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Track track) {
                // Deletion matches on username alone, which comes from title.
                bindString(statement, 1, track.getTitle());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `ContactTeacher` WHERE `username` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Track>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Track track) {
                bindTrack(statement, track);
                // The WHERE clause matches the row whose username equals title. Because the SET
                // list writes the same title back, this update cannot change a username.
                bindString(statement, 13, track.getTitle());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ContactTeacher` SET " + COLUMNS + " WHERE `username` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from contactteacher";
            }
        };
    }

    /**
     * A null value is bound as SQL NULL instead of throwing.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindTrack(SupportSQLiteStatement statement, Track track) {
        bindString(statement, 1, track.getTitle());
        bindString(statement, 2, track.getArtist());
        bindString(statement, 3, track.getAlbum());
        bindString(statement, 4, track.getGenre());
        bindString(statement, 5, track.getSortName());
        // firstChar is stored as the character's number, for example 'Z' as 90; query casts it
        // back to char.
        statement.bindLong(6, track.getRank());
        bindString(statement, 7, track.getUrl());
        bindString(statement, 8, track.getPath());
        bindString(statement, 9, track.getDuration());
        bindString(statement, 10, track.getLyrics());
        bindString(statement, 11, track.getYear());
        bindString(statement, 12, track.getFormat());
    }

    /**
     * Shared by update and delete. If any row throws, the transaction ends without success and
     * none of the batch is kept.
     */
    private void write(EntityDeletionOrUpdateAdapter<Track> adapter, Track... tracks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            adapter.handleMultiple(tracks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Track... tracks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(tracks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Track... tracks) {
        write(this.updateAdapter, tracks);
    }

    @Override
    public void delete(Track... tracks) {
        write(this.deleteAdapter, tracks);
    }

    /**
     * The statement is acquired before the transaction and released only after it ends, so it can
     * be reused by the next call.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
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
    public List<Track> getAll() {
        // The rows come back in table order; only the searches sort by pinyin.
        return query("select * from contactteacher");
    }

    @Override
    public Track getByUsername(String username) {
        List<Track> tracks = query("SELECT * FROM contactteacher WHERE username =? limit 1", username);
        // Returns null when no row matches, including when username is null, because "= NULL"
        // matches nothing.
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    /**
     * keyWord is a LIKE pattern on the masked name, e.g. "%ab%".
     */
    @Override
    public List<Track> searchByRealName(String keyWord) {
        return query("SELECT * FROM contactteacher WHERE realNameStr like ? order by pinyin asc", keyWord);
    }

    /**
     * The teachers of one org (keyWord is its orgId) other than the given user.
     */
    @Override
    public List<Track> searchByNames(String keyWord, String string) {
        // "is not ?" also works with NULL: a null string returns the org's rows whose username is
        // not null, and a user name excludes only that user.
        return query("SELECT * FROM contactteacher WHERE orgId =? and username is not ? order by pinyin asc", keyWord, string);
    }

    @Override
    public List<Track> getByOrgId(String orgId) {
        return query("SELECT * FROM contactteacher WHERE orgId =? order by pinyin asc", orgId);
    }

    private List<Track> query(String sql, String... args) {
        // The argument count sizes the statement. Indexes are 1-based, so args[i] goes to slot i +
        // 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                _statement.bindNull(i + 1);
            } else {
                _statement.bindString(i + 1, args[i]);
            }
        }
        this.database.assertNotSuspendingTransaction();
        // Not copied into memory and with no cancellation signal; the cursor is closed and the
        // statement released in finally, even when mapping fails.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item = new Track();
                // getColumnIndexOrThrow fails if a column is missing, so any query passed in must
                // return all twelve columns, as "select *" does.
                _item.setTitle(_cursor.getString(_cursor.getColumnIndexOrThrow("username")));
                _item.setArtist(_cursor.getString(_cursor.getColumnIndexOrThrow("orgId")));
                _item.setAlbum(_cursor.getString(_cursor.getColumnIndexOrThrow("telphone")));
                _item.setGenre(_cursor.getString(_cursor.getColumnIndexOrThrow("quanpin")));
                _item.setSortName(_cursor.getString(_cursor.getColumnIndexOrThrow("pinyin")));
                // Reads the stored number and turns it back into the character, for example 90
                // into 'Z'.
                _item.setRank((char) _cursor.getInt(_cursor.getColumnIndexOrThrow("firstChar")));
                _item.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("realName")));
                _item.setPath(_cursor.getString(_cursor.getColumnIndexOrThrow("realNameStr")));
                _item.setDuration(_cursor.getString(_cursor.getColumnIndexOrThrow("userType")));
                _item.setLyrics(_cursor.getString(_cursor.getColumnIndexOrThrow("userTypeName")));
                _item.setYear(_cursor.getString(_cursor.getColumnIndexOrThrow("headshipCode")));
                _item.setFormat(_cursor.getString(_cursor.getColumnIndexOrThrow("headshipName")));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
