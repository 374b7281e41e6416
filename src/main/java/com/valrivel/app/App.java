/*
 * Starts the application. onCreate records the start time and fills the global AppConfig for
 * whichever app variant is running, then brings up the base application and the app-wide services
 * in a fixed order. Teacher versus parent is decided by comparing the package name with
 * AppConstants.teacherPackage, and that one choice sets both the app code and the UI config code.
 * The config is filled before super.onCreate, so it is already set when the base class's own
 * start-up runs.
 */
package com.valrivel.app;

import com.solrino.login.ActivityLifecycleTracker;
import com.valrivel.app.crash.CrashHandler;
import com.valrivel.lib_base.BuildConfig;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.push.PushManager;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.ServicePaths;
import com.valrivel.lib_base.router.paths.AppConstants;
import com.valrivel.lib_base.router.services.LifecycleHookService;
import com.valrivel.lib_base.util.ExternalStorageSkinStrategy;
import com.valrivel.lib_bt.BtSetup;
import com.valrivel.lib_bt.startup.BtStarter;
import com.valrivel.utils.Utils;

import skin.support.SkinCompatManager;

/**
 * 应用入口：按教师端/家长端填好全局配置，再初始化各模块
 */
public class App extends BaseApplication {
    /**
     * 本安装包服务的区域：账号登录前先取该区域的域名
     */
    private static final String AREA_ID = "100101";

    @Override
    public void onCreate() {
        // Taken before any other work, so the measured start-up time includes all of it.
        StartupTiming.startTime = System.currentTimeMillis();
        boolean teacherApp = AppConstants.teacherPackage.equals(getPackageName());
        AppConfig.getInstance().getConfig()
                .setTeacherApp(teacherApp)
                .setDebug(isDebugMode())
                .setAppName(getString(R.string.app_name))
                .setAppIcon(R.mipmap.ic_launcher)
                .setAreaId(AREA_ID)
                .setDeviceType("android")
                .setAppCode(teacherApp ? "teacher" : "parent")
                .setUIConfigCode(teacherApp ? "teacher" : "parent");
        super.onCreate();
        Utils.init(this);
        LiveBus.config(isDebugMode());
        CrashHandler.getInstance().install(this);
        PushManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new ExternalStorageSkinStrategy())
                .loadSkin();
        BtStarter.initDatabase(this);
        BtSetup.initLibrary(this, isDebugMode());
        // The route lookup may return null, and in that case the privacy service's init is
        // skipped.
        LifecycleHookService privacyService = (LifecycleHookService) Navigator.getRoute(ServicePaths.privacyVersionService);
        if (privacyService != null) {
            privacyService.onInit();
        }
    }

    @Override
    protected boolean isDebugMode() {
        // Follows the lib_base BuildConfig flag, not this module's, and the same value drives
        // LiveBus logging and the BT library's debug setting.
        return BuildConfig.DEBUG;
    }
}
