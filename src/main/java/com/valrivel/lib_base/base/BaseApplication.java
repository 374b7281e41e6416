/*
 * Base Application that first stores itself as the global instance and turns on ARouter logging
 * and debug mode only when the subclass reports debug mode. It then initializes ARouter and
 * SpUtils, enabling SpUtils logging with the same flag.
 */
package com.valrivel.lib_base.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.storage.SpUtils;

public abstract class BaseApplication extends Application {
    /**
     * 全局Application
     */
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance already works for anything the following initializers call.
        BaseApplication.setApplication(this);
        //初始化ARouter
        if (isDebugMode()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(BaseApplication.sInstance);
        SpUtils.initialize(this);
        SpUtils.setLogEnabled(isDebugMode());
    }

    /**
     * 初始化设定全局Application
     */
    public synchronized static void setApplication(Application application) {
        sInstance = application;
    }

    public static Application getInstance() {
        if (BaseApplication.sInstance == null) {
            // Fails at once when neither onCreate here nor setApplication has stored an instance.
            throw new NullPointerException("please inherit BaseApplication or call setApplication.");
        }
        return BaseApplication.sInstance;
    }

    protected abstract boolean isDebugMode();
}
