/*
 * Maps deep-link URIs to in-app navigation. The host selects the teacher or parent table, and the
 * path is compared case-insensitively against known route constants. Prefix matches come next, and
 * last the path itself is treated as an ARouter route. Several entries first pass
 * GuestMode.checkAndPrompt(), which opens a dialog instead of the target for guests. route()
 * returns whether the URI was claimed.
 */
package com.valrivel.lib_base.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.router.RouterPaths.EsCardPaths;
import com.valrivel.lib_base.router.RouterPaths.MePaths;
import com.valrivel.lib_base.router.RouterPaths.NotifyPaths;
import com.valrivel.lib_base.router.paths.RoutePaths.CommonRoutes;
import com.valrivel.lib_base.router.paths.RoutePaths.HealthRoutes;
import com.valrivel.lib_base.router.paths.RoutePaths.HomeRoutes;
import com.valrivel.lib_base.router.paths.RoutePaths.MainRoutes;
import com.valrivel.lib_base.router.paths.RoutePaths.MeRoutes;
import com.valrivel.lib_base.router.paths.RoutePaths.NotifyRoutes;
import com.valrivel.lib_base.router.paths.RoutePaths.ScanRoutes;
import com.valrivel.utils.Utils;

/**
 * URI 路由器
 */
public class UriRouter {
    /**
     * volatile backs the double-checked lock in getInstance.
     */
    private static volatile UriRouter instance;

    private UriRouter() {
    }

    public static UriRouter getInstance() {
        if (instance == null) {
            synchronized (UriRouter.class) {
                if (instance == null) {
                    instance = new UriRouter();
                }
            }
        }
        return instance;
    }

    /**
     * URIs with other or missing hosts return false without any navigation.
     */
    public boolean route(Uri uri) {
        if (isTeacherHost(uri)) {
            return routeTeacherPath(uri);
        } else if (isParentHost(uri)) {
            return routeParentPath(uri);
        }
        return false;
    }

    /**
     * Host comparison ignores case; a null or empty host never matches.
     */
    private boolean isTeacherHost(Uri uri) {
        String host = uri.getHost();
        return !TextUtils.isEmpty(host) && "teacher.app.example".equalsIgnoreCase(host);
    }

    private boolean isParentHost(Uri uri) {
        String host = uri.getHost();
        return !TextUtils.isEmpty(host) && "parent.app.example".equalsIgnoreCase(host);
    }

    private boolean routeTeacherPath(Uri uri) {
        String path = uri.getPath();
        // A URI with a matching host but no path is not handled.
        if (TextUtils.isEmpty(path)) return false;
        if (NotifyRoutes.historyPath.equalsIgnoreCase(path)) {
            // Guests get the dialog instead of the page, but the link still counts as handled.
            if (!GuestMode.getInstance().checkAndPrompt()) {
                Navigator.getRoute(NotifyPaths.notifyActivity);
            }
            return true;
        } else if (HealthRoutes.temperaturePath.equalsIgnoreCase(path)) {
            if (!GuestMode.getInstance().checkAndPrompt()) {
                // Passes the application from Utils as context, so the launcher's failure toast is
                // not tied to an Activity.
                TemperatureLauncher.getInstance().openTemperature(Utils.getApp());
            }
            return true;
        } else if (MeRoutes.settingsPath.equalsIgnoreCase(path)) {
            Navigator.getRoute(MePaths.settingActivity);
            return true;
        } else if (MeRoutes.myClassPath.equalsIgnoreCase(path)) {
            Navigator.getRoute(MePaths.myClassActivity);
            return true;
        } else if (CommonRoutes.performancePath.equalsIgnoreCase(path)) {
            if (!GuestMode.getInstance().checkAndPrompt()) {
                Navigator.getRoute(NotifyPaths.performSendActivity);
            }
            return true;
        } else if (MeRoutes.testPath.equalsIgnoreCase(path)) {
            Navigator.getRoute("/Me/TestWebBrowserActivity");
            return true;
        } else if (CommonRoutes.homeworkPath.equalsIgnoreCase(path)) {
            // The homework link opens the main activity with id "zy" rather than a separate page.
            Bundle bundle = new Bundle();
            bundle.putString("id", "zy");
            Navigator.navigate(RouterPaths.MainPaths.mainActivity, bundle);
            return true;
        } else if (path.startsWith(HomeRoutes.fragmentPath)) {
            // The home screen is not opened here; the path is posted on the "lb_key_home_fragment"
            // bus for whichever observer listens.
            LiveBus.get("lb_key_home_fragment").post(path);
            return true;
        } else if (path.startsWith(MainRoutes.fragmentPath)) {
            Bundle bundle = new Bundle();
            // The last path segment selects the main tab; see parseTabIndex.
            bundle.putInt("tabIndex", parseTabIndex(path));
            Navigator.navigate(RouterPaths.MainPaths.mainActivity, bundle);
            return true;
        }
        // Unmatched teacher paths are still handed to ARouter as they are, and route() then
        // returns false.
        Navigator.getRoute(path);
        return false;
    }

    /**
     * Same shape as the teacher table, with student card entries added and without the
     * temperature, class, performance and test entries.
     */
    private boolean routeParentPath(Uri uri) {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) return false;
        if (MeRoutes.studentCardPath.equalsIgnoreCase(path)) {
            Navigator.getRoute(EsCardPaths.electricStudentCardActivity);
            return true;
        } else if (ScanRoutes.bindStudentCardPath.equalsIgnoreCase(path)) {
            // getQueryParameter yields null when type is absent, and that null is put into the
            // Bundle.
            String type = uri.getQueryParameter("type");
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            Navigator.navigate(EsCardPaths.bindStudentCardActivity, bundle);
            return true;
        } else if (NotifyRoutes.historyPath.equalsIgnoreCase(path)) {
            if (!GuestMode.getInstance().checkAndPrompt()) {
                Navigator.getRoute(NotifyPaths.notifyActivity);
            }
            return true;
        } else if (MeRoutes.settingsPath.equalsIgnoreCase(path)) {
            Navigator.getRoute(MePaths.settingActivity);
            return true;
        } else if (CommonRoutes.homeworkPath.equalsIgnoreCase(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", "zy");
            Navigator.navigate(RouterPaths.MainPaths.mainActivity, bundle);
            return true;
        } else if (path.startsWith(HomeRoutes.fragmentPath)) {
            LiveBus.get("lb_key_home_fragment").post(path);
            return true;
        } else if (path.startsWith(MainRoutes.fragmentPath)) {
            Bundle bundle = new Bundle();
            bundle.putInt("tabIndex", parseTabIndex(path));
            Navigator.navigate(RouterPaths.MainPaths.mainActivity, bundle);
            return true;
        }
        // The raw-path fallback here reports true, so every parent-host URI with a path counts as
        // handled.
        Navigator.getRoute(path);
        return true;
    }

    /**
     * Example: "/x/3" gives 3, "/x/" gives the default 0 through the empty check, and "/x/a"
     * throws NumberFormatException, which is caught and also gives 0.
     */
    private int parseTabIndex(String path) {
        int tabIndex = 0;
        if (TextUtils.isEmpty(path)) return tabIndex;
        try {
            // lastIndexOf returns -1 when there is no slash, so the whole path is then parsed.
            String index = path.substring(path.lastIndexOf("/") + 1);
            if (TextUtils.isEmpty(index)) return tabIndex;
            tabIndex = Integer.valueOf(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabIndex;
    }
}
