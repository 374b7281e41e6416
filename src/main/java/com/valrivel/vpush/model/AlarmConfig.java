/*
 * Carries the settings needed to schedule or cancel an alarm: request code, target class,
 * PendingIntent flags and alarm type. Instances come through Builder, whose alarm type starts at
 * -1 so the config keeps ELAPSED_REALTIME_WAKEUP unless a non-negative type is set. The setters
 * can change any field after building.
 */
package com.valrivel.vpush.model;

import android.app.AlarmManager;

public class AlarmConfig {

    private int requestCode;
    private Class targetClass;
    private int flags;
    private int alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;

    /**
     * Always throws, so a config can only be made through the Builder constructor.
     */
    public AlarmConfig() {
        throw new RuntimeException("can't init.");
    }

    public AlarmConfig(Builder builder) {
        requestCode = builder.requestCode;
        targetClass = builder.targetClass;
        flags = builder.flags;
        // Negative means unset. RTC_WAKEUP is 0 and still passes, so
        // Builder().setAlarmType(AlarmManager.RTC_WAKEUP) yields type 0, while an unset builder
        // leaves 2, which is ELAPSED_REALTIME_WAKEUP.
        if (builder.alarmType >= 0) {
            alarmType = builder.alarmType;
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public static final class Builder {

        private int requestCode;
        private Class targetClass;
        private int flags;
        private int alarmType = -1;

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setAlarmType(int alarmType) {
            this.alarmType = alarmType;
            return this;
        }

        public AlarmConfig build() {
            return new AlarmConfig(this);
        }

    }

}
