/*
 * Tracks whether the app is in the foreground by counting activity starts and stops through
 * lifecycle callbacks registered on the Application, and reports each change to a single callback.
 * onActivityStarted raises a counter only when a different activity starts while another is
 * already started. onActivityStopped lowers that counter. When the last stop is reached, the
 * foreground flag is cleared and the callback is told. startState lets the first such stop after
 * an in-foreground start pass without a background report.
 */
package com.valrivel.vpush;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivel.vpush.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_STOPPING = 2;
    /**
     * Name of the last started activity. A start with the same non-empty name is not counted
     * again.
     */
    private String lastActivityName;
    private int startState;
    private boolean isForeground = false;
    /**
     * True from a start until a stop finds the counter at 1 or less. The counter is only raised
     * while this is true, so the first start after such a stop is not counted.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private AtomicInteger activityCounter = new AtomicInteger(0);
    private AppStateCallback callback;
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private AppStateMonitor() {

    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        Logger2.info("ApplicationLike->registerActivityLifecycle");
        if (application == null) {
            Logger2.error("Application is null.");
            return;
        }
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * Overwrites the flag without calling the callback.
     */
    public void setForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    /**
     * With no callback set, changes are dropped silently.
     */
    private void notifyForegroundChanged(boolean isForeground) {
        if (callback == null) {
            return;
        }

        callback.onStateChanged(isForeground);
    }

    public void setCallback(AppStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        String currentName = activity.getLocalClassName();

        if (!(!TextUtils.isEmpty(currentName) && currentName.equals(lastActivityName)) && started.get()) {
            activityCounter.incrementAndGet();
        }

        lastActivityName = currentName;
        started.set(true);

        // Only the move from background reports true. A start while already in the foreground
        // marks startState ACTIVE instead.
        if (!isForeground) {
            startState = STATE_IDLE;
            notifyForegroundChanged(true);
        } else {
            startState = STATE_ACTIVE;
        }
        isForeground = true;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Example: A starts from the background, so there is no count and the callback gets true.
        // A opens B, so the count is 1 and startState is ACTIVE. A stops: 1 is not above 1, so
        // startState becomes STOPPING and nothing is reported. B stops: startState is STOPPING, so
        // the counter resets, isForeground turns false and the callback gets false.
        if (activityCounter.get() > 1) {
            activityCounter.decrementAndGet();
        } else {
            started.set(false);
            if (startState == STATE_ACTIVE) {
                startState = STATE_STOPPING;
            } else if (isForeground) {
                activityCounter.set(0);
                isForeground = false;
                notifyForegroundChanged(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


    public static interface AppStateCallback {
        void onStateChanged(boolean isForeground);
    }

}
