/*
 * Keeps the Application in a static field and registers lifecycle callbacks once, recording
 * activity class names as activities are created and resumed. The other helpers in this package
 * reach resources and services through getApp, which falls back to a reflective lookup when init
 * was never called. The tracked names start empty and change only through the callbacks.
 */
package com.valrivel.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

/**
 * Holds the Application and follows the activities: the top one, the current and previous
 * resumed pages, and the one on top while the screen is off.
 */
public class Utils {
    private static Application app;
    private static String topActivityName = "";
    private static String currentPage = "";
    private static String previousPage = "";

    public static void init(Application application) {
        // Passing the same Application again does nothing, so callbacks are never registered twice
        // for it.
        if (app == application) {
            return;
        }
        app = application;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation also updates the top name, so an activity counts as top before it
                // resumes.
                topActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivityName = activity.getClass().getName();
                // The old current page moves to previous before it is overwritten. Resuming A then
                // B gives previous A and current B; returning to A gives previous B and current A.
                previousPage = currentPage;
                currentPage = topActivityName;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The Application given to init, else the running one found through ActivityThread.
     */
    public static Application getApp() {
        if (app == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                // A failed lookup returns null and leaves app unset, so the next call tries again.
                return null;
            }
        }
        return app;
    }

    public static String getTopActivityName() {
        return topActivityName;
    }

    /**
     * Asked when it is needed: an activity's own pause observers run before onActivityPaused.
     */
    public static String getScreenOffActivityName() {
        PowerManager power = app == null ? null : (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // The result is empty while the screen is interactive, and also when no Application is
        // set.
        return power != null && !power.isInteractive() ? topActivityName : "";
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static String getPreviousPage() {
        return previousPage;
    }
}
