/*
 * Holds two millisecond timestamps; the start-up duration is readyTime minus startTime.
 */
package com.valrivel.app;

/**
 * 启动耗时：进程启动（Application 创建）到启动页就绪的时间点，单位毫秒
 */
public class StartupTiming {
    public static long startTime;
    public static long readyTime;

    public static void setReadyTime(long time) {
        readyTime = time;
    }
}
