/*
 * Schedules one-shot and repeating alarms with AlarmManager and cancels them, all driven by an
 * AlarmConfig. Each method builds the same kind of PendingIntent from the config: a service one
 * when the target class extends Service and a broadcast one otherwise, keyed by request code,
 * target component and flags. Because replacing and cancelling match alarms by that PendingIntent,
 * cancelAlarm needs a config with the same request code and target class as the one that started
 * the alarm. If the alarm service is unavailable, the scheduling methods log an error and return.
 */
package com.valrivel.vpush.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.valrivel.vpush.model.AlarmConfig;

public class AlarmScheduler {

    public static void startAlarm(
            Context context,
           long delaySecond,
           AlarmConfig config
    ) {
        PendingIntent pi = null;
        // Any Service subclass gets a service PendingIntent; other classes fall through to
        // getBroadcast.
        if (Service.class.isAssignableFrom(config.getTargetClass())) {
            pi = PendingIntent.getService(
                    context,
                    config.getRequestCode(),
                    new Intent(
                            context,
                            config.getTargetClass()
                    ),
                    config.getFlags()
            );
        } else {
            pi = PendingIntent.getBroadcast(
                    context,
                    config.getRequestCode(),
                    new Intent(
                            context,
                            config.getTargetClass()
                    ),
                    config.getFlags()
            );
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Logger2.error("startAlarmTask fail!");
            return;
        }
        // Cancels any alarm already set for an equal PendingIntent, so repeated calls replace the
        // one-shot alarm rather than stack it.
        alarmManager.cancel(pi);
        // delaySecond is added as is to elapsedRealtime, which counts milliseconds, so 5000 fires
        // about five seconds out. The sum is then read against whichever clock the config's alarm
        // type uses.
        long triggerAtTime = SystemClock.elapsedRealtime() + delaySecond;
        // M and up use the idle-allowed exact call, KitKat through L use setExact, and older
        // releases fall back to plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                    config.getAlarmType(),
                    triggerAtTime,
                    pi
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                    config.getAlarmType(),
                    triggerAtTime,
                    pi
            );
        } else {
            alarmManager.set(
                    config.getAlarmType(),
                    triggerAtTime,
                    pi
            );
        }
    }

    public static void startRepeatingAlarm(
            Context context,
            long delaySecond,
            long intervalSecond,
            AlarmConfig config
    ) {
        PendingIntent pi = null;
        if (Service.class.isAssignableFrom(config.getTargetClass())) {
            pi = PendingIntent.getService(
                    context,
                    config.getRequestCode(),
                    new Intent(
                            context,
                            config.getTargetClass()
                    ),
                    config.getFlags()
            );
        } else {
            pi = PendingIntent.getBroadcast(
                    context,
                    config.getRequestCode(),
                    new Intent(
                            context,
                            config.getTargetClass()
                    ),
                    config.getFlags()
            );
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime;
        // A zero delay uses the current time on the clock of the alarm type, while other delays
        // use elapsed realtime; the alarm type decides which clock the value is read against.
        if (delaySecond == 0) {
            boolean elapsedType = config.getAlarmType() == AlarmManager.ELAPSED_REALTIME
                    || config.getAlarmType() == AlarmManager.ELAPSED_REALTIME_WAKEUP;
            triggerTime = elapsedType ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
        } else {
            triggerTime = SystemClock.elapsedRealtime() + delaySecond;
        }
        if (alarmManager == null) {
            Logger2.error("startAlarmTask fail!");
            return;
        }
        // intervalSecond is passed unchanged as the repeat interval in milliseconds. Setting a
        // repeating alarm for an equal PendingIntent replaces any earlier one, so no cancel is
        // needed first.
        alarmManager.setRepeating(
                config.getAlarmType(),
                triggerTime,
                intervalSecond,
                pi
        );
    }

    public static void cancelAlarm(
            Context context,
            AlarmConfig config
    ) {
        PendingIntent pi = null;
        if (Service.class.isAssignableFrom(config.getTargetClass())) {
            pi = PendingIntent.getService(
                    context,
                    config.getRequestCode(),
                    new Intent(context, config.getTargetClass()),
                    config.getFlags()
            );
        } else {
            pi = PendingIntent.getBroadcast(
                    context,
                    config.getRequestCode(),
                    new Intent(context, config.getTargetClass()),
                    config.getFlags()
            );
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With no alarm service there is nothing to cancel, so the call returns quietly without
        // logging.
        if (alarmManager != null) {
            alarmManager.cancel(pi);
        }
    }

}
