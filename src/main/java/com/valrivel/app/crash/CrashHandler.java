/*
 * Installs a handler for uncaught exceptions across the process. On a crash it starts a separate
 * thread to upload the session's usage time, waits 800 ms, and then passes the exception to the
 * handler that was the default before install was called. If there was no earlier handler, the
 * exception is only logged here.
 */
package com.valrivel.app.crash;

import android.content.Context;
import android.os.Looper;

import com.solrino.login.util.UsageRecorder;
import com.valrivel.vpush.util.Logger2;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    //application的Context
    private static Context appContext;
    //系统默认处理错误的handler
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return Holder.instance;
    }

    /**
     * 初始化
     */
    public void install(Context c) {
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = c.getApplicationContext();
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        Logger2.debug("CrashHandler::uncaughtException ++");
        try {
            //在新线程中记录使用时长
            new Thread() {
                @Override
                public void run() {
                    // Looper.prepare gives the upload thread its own message queue before
                    // recordUsage is called. Looper.loop then blocks, so the thread ends only when
                    // its looper quits or the process dies.
                    Looper.prepare();
                    Logger2.debug("CrashHandler::uncaughtException:" + throwable.toString());
                    long endTime = System.currentTimeMillis();
                    UsageRecorder.recordUsage(UsageRecorder.getAppStartTime(), endTime,null);
                    Looper.loop();
                }
            }.start();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //等待一段时间后再交给默认处理器
            try {
                // The crashing thread sleeps so the upload thread gets a head start before the
                // default handler, which on Android normally ends the process. The upload is not
                // awaited, so it may still be unfinished at that point.
                Thread.sleep(800);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //如果系统默认处理器不为空，则交给系统默认的进行处理。
            Logger2.debug("CrashHandler::uncaughtException:\u4ea4\u7ed9\u7cfb\u7edf\u9ed8\u8ba4\u7a0b\u5e8f\u5904\u7406");
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Holder is initialised on the first getInstance call, so the single instance is created
     * lazily, and class initialisation creates it only once even under concurrent calls.
     */
    private static class Holder {
        public final static CrashHandler instance = new CrashHandler();
    }
}
