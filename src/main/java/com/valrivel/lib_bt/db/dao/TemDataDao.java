/*
 * Stores and queries TemData rows through an ORMLite Dao obtained from TemStatDatabaseHelper, as
 * one lazily created shared instance. Upload state drives most queries: callers filter by it, and
 * deleteUploaded clears rows whose state is 1. Failed queries are printed and return null, and
 * failed writes return normally with nothing changed.
 */
package com.valrivel.lib_bt.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_bt.db.helper.TemStatDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class TemDataDao {

    private Dao<TemData, Integer> dao;  // dao对象

    /**
     * The instance is created at most once; later calls return the same object.
     */
    public static synchronized TemDataDao getInstance() {
        if (instance == null) {
            synchronized (TemStatDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TemDataDao();
                }
            }
        }
        return instance;
    }

    private static TemDataDao instance;

    public List<TemData> findByUploadState(int state){
        try {
            // Newest first, since timeLong is sorted descending: records at 10:00 and 09:00 come
            // back in that order.
            return getDao().queryBuilder().orderBy("timeLong", false)
                    .where().eq("uploadState", state).query();

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TemData> findRecent(int state){
        try {
            // Filtering and ordering apply before the limit, so this returns the five newest
            // records with that state, or fewer when fewer match.
            return getDao().queryBuilder().limit(5L).orderBy("timeLong", false)
                    .where().eq("uploadState", state).query();

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TemData> findAll(){
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save(TemData data){
        try {
            // Inserts a record that has a new id, otherwise overwrites the row with the same id.
            getDao().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(TemData data){
        try {
            // Matches by id; when no such row exists nothing changes.
            getDao().update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(TemData data){
        try {
            // Deletes by the record's id.
            getDao().delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the uploaded rows; records with upload state -1 or others stay.
     */
    public void deleteUploaded(){
        try {
            DeleteBuilder<TemData, Integer> deleteBuilder = getDao().deleteBuilder();
            // deletes every record whose uploadState is 1
            deleteBuilder.where().eq("uploadState", 1);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到dao对象
     */
    public Dao<TemData, Integer> getDao() throws SQLException {
        return dao = TemStatDatabaseHelper.getDefaultInstance().getDao(TemData.class);
    }
}
