/*
 * Reads and writes BdDevice rows through an ORMLite Dao taken from the shared
 * TemStatDatabaseHelper. One lazily created instance serves all callers, and each method fetches
 * the Dao again before querying. SQL errors are printed and swallowed: lookups then return null
 * and writes do nothing.
 */
package com.valrivel.lib_bt.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.valrivel.lib_bt.db.bean.BdDevice;
import com.valrivel.lib_bt.db.helper.TemStatDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class BdDeviceDao {

    private Dao<BdDevice, Integer> dao;  // dao对象

    public static synchronized BdDeviceDao getInstance() {
        if (instance == null) {
            synchronized (TemStatDatabaseHelper.class) {
                if (instance == null) {
                    instance = new BdDeviceDao();
                }
            }
        }
        return instance;
    }

    private static BdDeviceDao instance;

    public List<BdDevice> findAll(){
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every row with that MAC, which may be several or an empty list, and null on error.
     */
    public List<BdDevice> findByMac(String mac){
        List<BdDevice> results = null;
        try {
            results = getDao().queryBuilder().where().eq("mac", mac).query();
        } catch (SQLException e) {
            results = null;
            e.printStackTrace();
        }

        return results;
    }

    public void save(BdDevice device){
        try {
            // Inserts when no row has the device's id, otherwise updates that row.
            getDao().createOrUpdate(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByMac(String mac){
        try {
            DeleteBuilder<BdDevice, Integer> deleteBuilder = getDao().deleteBuilder();
            // Removes all rows with that MAC, not just one.
            deleteBuilder.where().eq("mac", mac);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到dao对象
     */
    public Dao<BdDevice, Integer> getDao() throws SQLException {
        // Also stores the Dao in the field, which each call replaces.
        return dao = TemStatDatabaseHelper.getDefaultInstance().getDao(BdDevice.class);
    }
}
