/*
 * Keeps an event log in the StaticEvent table and sends it to the portal in batches. A
 * single-thread executor runs every insert, batch read and delete, so these database steps never
 * overlap. checkEventLog reads all rows in id order, sends them as one JSON array with the current
 * access token, and on success deletes up to the last id it read. Rows added while the request is
 * in flight have higher ids and survive for the next upload; on failure nothing is deleted.
 */
package com.valrivel.lib_base.stats;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.schedulers.Schedulers;

/**
 * Local event log: logEvent keeps each event in the StaticEvent table of the statistics database,
 * checkEventLog sends the kept events to the national portal and removes them once sent.
 */
public class StaticEventHelper {
    /**
     * A single worker thread, so the order of writes follows the order of calls.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * @param eventId the event, for example "e_launch"
     * @param extra   JSON of the event's details, or null
     */
    public static void logEvent(final String eventId, final String extra) {
        // The user and the time are captured on the caller's thread at the moment of the call, not
        // when the insert runs.
        final String uid = UserInfoUtils.getUserName();
        final String time = String.valueOf(System.currentTimeMillis());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                // A missing user is stored as "", while a null extra is stored as NULL.
                values.put("uid", uid != null ? uid : "");
                values.put("eid", eventId);
                values.put("time", time);
                values.put("ex", extra);
                // CONFLICT_NONE uses a plain INSERT with no conflict clause.
                database().insert("StaticEvent", SQLiteDatabase.CONFLICT_NONE, values);
            }
        });
    }

    public static void checkEventLog() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    private static void upload() {
        JSONArray events = new JSONArray();
        long lastId = 0;
        // Ordered by static_id, so lastId ends as the highest id placed in this batch.
        Cursor cursor = database().query("SELECT static_id, uid, eid, time, ex FROM StaticEvent ORDER BY static_id");
        try {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                JSONObject event = new JSONObject();
                event.put("uid", cursor.getString(1));
                event.put("eid", cursor.getString(2));
                event.put("time", cursor.getString(3));
                event.put("ex", cursor.getString(4));
                events.put(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            cursor.close();
        }
        // Skips the request when the table is empty.
        if (events.length() == 0) {
            return;
        }
        // Bounds the delete to the rows sent in this batch.
        final long sentId = lastId;
        // The request runs on an I/O thread, and its success callback hands the delete back to the
        // executor so it is ordered with later inserts. Any successful response deletes the batch;
        // its body is not examined.
        com.valrivel.lib_base.statistics.StaticEventHelper.getInstance()
                .reportPageView(UserInfoUtils.getAccessToken(), events.toString())
                .subscribeOn(Schedulers.io())
                .subscribe(body -> executor.execute(() ->
                                database().delete("StaticEvent", "static_id <= ?", new Object[]{sentId})),
                        Throwable::printStackTrace);
    }

    private static SupportSQLiteDatabase database() {
        // Opens the writable database of the statistics store on each call.
        return AppDaoProvider.getStaticDatabase().getOpenHelper().getWritableDatabase();
    }
}
