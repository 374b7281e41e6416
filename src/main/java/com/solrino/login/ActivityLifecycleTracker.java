/*
 * Registered as an Application lifecycle callback, it pushes each created activity onto
 * ActivityStack and removes it when destroyed. A counter of started activities detects foreground
 * (0 to 1) and background (1 to 0) switches: the first saves a usage start time, and the second
 * stamps backgroundTimestamp, records usage from that start time to the stamp, then checks the
 * event log.
 */
package com.solrino.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.login.util.UsageRecorder;
import com.valrivel.lib_base.base.ActivityStack;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_widget.util.Logger2;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    // 创建一个静态变量，用来记录应用退至后台时的时间戳
    public static long backgroundTimestamp;
    // 处于启动状态的页面数
    private int startedCount = 0;
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (ActivityStack.getActivities() != null) {
            ActivityStack.getActivities().size();
        }
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Example: A starts (count 1, start time saved), B starts over it (2), A stops (1, nothing
        // happens); only when B also stops does the count reach 0.
        startedCount++;
        if (startedCount == 1) {
//            确实切前后台了，在这里进行相应的处理
            //开始使用
            UsageRecorder.saveAppStartTime();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
//            确实切前后台了，在这里进行相应的处理
            // 将当前系统时间存成“退至后台时间戳”
            ActivityLifecycleTracker.backgroundTimestamp = System.currentTimeMillis();
            Logger2.log("页面::关闭到后台时间:" + ActivityLifecycleTracker.backgroundTimestamp);

            //结束使用
            UsageRecorder.recordUsage(UsageRecorder.getAppStartTime(), ActivityLifecycleTracker.backgroundTimestamp, null);
            StaticEventHelper.checkEventLog();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
        ActivityStack.getActivities().size();
    }
}
