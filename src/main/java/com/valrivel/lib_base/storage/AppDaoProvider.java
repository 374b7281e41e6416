/*
 * Hands out a per-user database whose file name is built from the current user name, and a second
 * database kept in the fixed file uxin_static.db, plus DAO getters over both. Database access goes
 * through static methods, while the DAO getters are instance methods reached via getInstance().
 * Every DAO getter looks the database up again at call time, so after a user change it asks
 * getInstance with the new user's file name.
 */
package com.valrivel.lib_base.storage;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.StaticDatabase;
import com.valrivel.lib_db.UxinDatabase;
import com.valrivel.lib_db.dao.CachedItemDao;
import com.valrivel.lib_db.dao.ContactDao;
import com.valrivel.lib_db.dao.ContactGroupDao;
import com.valrivel.lib_db.dao.ContactOrgDao;
import com.valrivel.lib_db.dao.ContactRecordDao;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.dao.ReceiptDao;
import com.valrivel.lib_db.dao.SearchHistoryDao;

/**
 * <pre>
 *     desc   : AppDao 获取
 * </pre>
 */

public class AppDaoProvider {

    public static UxinDatabase getUxinDatabase() {
        // The file name embeds the user name, e.g. user "u1" gives "uxin_databaseu1.db", keeping
        // each account's data in its own file; the name is rebuilt on each call.
        String dbName = "uxin_database" + UserInfoUtils.getUserName() + ".db";
        UxinDatabase dp = UxinDatabase.getInstance(BaseApplication.getInstance(), dbName);
        return dp;
    }

    public static void closeUxinDatabase() {
        // Only clears the held instance through setInstance(null); the next getUxinDatabase call
        // goes through getInstance again with the current user's name.
        UxinDatabase.setInstance(null);
    }

    public static StaticDatabase getStaticDatabase() {
        StaticDatabase dp= StaticDatabase.getInstance(BaseApplication.getInstance(),"uxin_static.db");
        return dp;
    }

    private static final AppDaoProvider INSTANCE = new AppDaoProvider();

    public static AppDaoProvider getInstance() {
        return INSTANCE;
    }

    public static UxinDatabase getDatabase() {
        return getUxinDatabase();
    }

    public static void clear() {
        closeUxinDatabase();
    }

    // The DAOs of the current user's database, by the names the callers use.
    public MessageDao getMessageDao() {
        // getMessageDao and getNoticeDao return the same accessor's result, as do the two
        // ContactRecordDao getters below, so both names in each pair reach one DAO.
        return getUxinDatabase().getTaskDao();
    }

    public MessageDao getNoticeDao() {
        return getUxinDatabase().getTaskDao();
    }

    public ContactRecordDao getOrderDao() {
        return getUxinDatabase().getDeviceDao();
    }

    public ContactRecordDao getContactRecordDao() {
        return getUxinDatabase().getDeviceDao();
    }

    public ContactUserDao getContactUserDao() {
        return getUxinDatabase().getCacheDao();
    }

    public ReceiptDao getReceiptDao() {
        return getUxinDatabase().getDeviceDataDao();
    }

    public ContactGroupDao getContactGroupDao() {
        return getUxinDatabase().getLogDao();
    }

    public ContactDao getContactDao() {
        return getUxinDatabase().getAppDao();
    }

    public ContactOrgDao getContactOrgDao() {
        return getUxinDatabase().getEventDao();
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return getUxinDatabase().getSettingDao();
    }

    public CachedItemDao getArticleDao() {
        // Unlike the other getters, this reads uxin_static.db, whose name does not depend on the
        // user, so its data is not split per account.
        return getStaticDatabase().getStaticEventDao();
    }
}
