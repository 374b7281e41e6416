package com.valrivel.lib_base.storage;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.StaticDatabase;
import com.valrivel.lib_db.UxinDatabase;

/**
 * <pre>
 *     desc   : AppDao 获取
 * </pre>
 */

public class AppDaoProvider {

    public static UxinDatabase getUxinDatabase() {
        // The file name embeds the user name, so each account gets its own database. For example,
        // user "abc" gives "uxin_databaseabc.db".
        String dbName = "uxin_database" + UserInfoUtils.getUserName() + ".db";
        UxinDatabase dp = UxinDatabase.getInstance(BaseApplication.getInstance(), dbName);
        return dp;
    }

    public static void closeUxinDatabase() {
        UxinDatabase.setInstance(null);
    }

    public static StaticDatabase getStaticDatabase() {
        // A fixed file name, shared by all users.
        StaticDatabase dp= StaticDatabase.getInstance(BaseApplication.getInstance(),"uxin_static.db");
        return dp;
    }

}
