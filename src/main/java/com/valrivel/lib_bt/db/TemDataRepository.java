/*
 * Wraps TemDataDao with static calls that also set a record's upload state. New records are saved
 * with state -1, while saveWithState sets the given state and updates the existing row.
 */
package com.valrivel.lib_bt.db;

import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_bt.db.dao.TemDataDao;

import java.util.List;

public class TemDataRepository {

    public static void save(TemData data) {
        TemDataDao dao = TemDataDao.getInstance();
        data.setUploadState(-1);
        dao.save(data);
    }

    public static List<TemData> findRecentByUploadState(int state) {
        TemDataDao dao = TemDataDao.getInstance();
        // Returns at most five records, newest first, or null if the query fails.
        return dao.findRecent(state);
    }

    public static List<TemData> findAllByUploadState(int state) {
        TemDataDao dao = TemDataDao.getInstance();
        return dao.findByUploadState(state);
    }

    public static void saveWithState(TemData data, int state) {
        TemDataDao dao = TemDataDao.getInstance();
        data.setUploadState(state);
        // update only changes the row with the record's id; a record that was never saved is not
        // inserted.
        dao.update(data);
    }

    public static void deleteUploaded() {
        TemDataDao.getInstance().deleteUploaded();
    }

    public static List<TemData> findAll() {
        return TemDataDao.getInstance().findAll();
    }
}
