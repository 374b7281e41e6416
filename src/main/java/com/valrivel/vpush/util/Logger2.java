/*
 * Singleton logger that writes to android.util.Log under one tag, prefixing each message with the
 * caller's [file:line]. The static methods are the entry point. Each checks the static enabled
 * flag, which starts false, so nothing is logged until setEnabled(true). When enabled, they
 * forward to the single instance, whose level methods compare logLevel with Log's priority
 * constants. setTag and setEnabled change state that every static call shares.
 */
package com.valrivel.vpush.util;

import android.util.Log;

public class Logger2 {

    /**
     * Log.VERBOSE is 2, the lowest priority, so with this value every level passes its threshold.
     * Raising it to Log.WARN (5) would drop verbose, debug and info.
     */
    private static int logLevel = 2;
    private static boolean enabled = false;
    private static Logger2 INSTANCE = new Logger2();

    private String tag = "uxin-VPush";

    private Logger2() {
    }

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * An instance method, but it sets the static flag, so it affects all logging through the
     * static methods.
     */
    public void setEnabled(boolean enabled) {
        applyEnabled(enabled);
    }

    private static void applyEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    /**
     * 得到调用此方法的线程正在执行的堆栈轨迹。
     *
     * @return PATH:LINE
     */
    private String getCallerLocation() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements == null) {
            return null;
        }
        String location = null;
        // Walks frames from the top, skipping native frames, Thread's own getStackTrace frame and
        // this logger's frames. The first frame left is the code that called the static log
        // method.
        for (StackTraceElement element : elements) {
            if (element.isNativeMethod()) {
                continue;
            }
            if (element.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            // Matched by exact class name, so a nested or anonymous class inside Logger2 would not
            // be skipped.
            if (element.getClassName().equals(this.getClass().getName())) {
                continue;
            }
            location = "[" + element.getFileName() + ":"
                    + element.getLineNumber() + "]";
            break;
        }
        // Null when every frame was skipped; callers then log the bare message.
        return location;
    }

    private void logInfo(Object msg) {
        if (logLevel <= Log.INFO) {
            String location = getCallerLocation();
            String realMsg;
            if (location == null) {
                realMsg = msg.toString();
            } else {
                realMsg = location + " - " + msg;
            }
            Log.i(tag, realMsg);
        }
    }

    private void logVerbose(Object msg) {
        if (logLevel <= Log.VERBOSE) {
            String location = getCallerLocation();
            String realMsg;
            if (location == null) {
                realMsg = msg.toString();
            } else {
                realMsg = location + " - " + msg;
            }
            Log.v(tag, realMsg);
        }
    }

    private void logWarn(Object msg) {
        if (logLevel <= Log.WARN) {
            String location = getCallerLocation();
            String realMsg;
            if (location == null) {
                realMsg = msg.toString();
            } else {
                realMsg = location + " - " + msg;
            }
            Log.w(tag, realMsg);
        }
    }

    private void logError(Object msg) {
        if (logLevel <= Log.ERROR) {
            String location = getCallerLocation();
            String realMsg;
            if (location == null) {
                realMsg = msg.toString();
            } else {
                realMsg = location + " - " + msg;
            }
            Log.e(tag, realMsg);
        }
    }

    private void logException(Exception ex) {
        if (logLevel <= Log.ERROR) {
            // Builds one entry: the caller location and exception text on the first line, then
            // each non-null frame as [ file:line ], with every line ending in CRLF.
            StringBuffer localStringBuffer = new StringBuffer();
            String location = getCallerLocation();
            StackTraceElement[] arrayOfStackTraceElement = ex.getStackTrace();
            if (location != null) {
                localStringBuffer.append(location + " - "
                        + ex + "\r\n");
            } else {
                localStringBuffer.append(ex + "\r\n");
            }
            if (arrayOfStackTraceElement != null
                    && arrayOfStackTraceElement.length > 0) {
                for (StackTraceElement element : arrayOfStackTraceElement) {
                    if (element != null) {
                        localStringBuffer.append("[ "
                                + element.getFileName() + ":"
                                + element.getLineNumber() + " ]\r\n");
                    }
                }
            }
            Log.e(tag, localStringBuffer.toString());
        }
    }

    private void logDebug(Object msg) {
        if (logLevel <= Log.DEBUG) {
            String realMsg,
                    location = getCallerLocation();
            if (location == null) {
                realMsg = msg.toString();
            } else {
                realMsg = location + " - " + msg;
            }
            Log.d(tag, realMsg);
        }
    }

    /**
     * Checks enabled before reaching the instance, so with logging off no stack trace is captured.
     */
    public static void info(Object msg) {
        if (enabled) {
            INSTANCE.logInfo(msg);
        }
    }

    public static void warn(Object msg) {
        if (enabled) {
            INSTANCE.logWarn(msg);
        }
    }

    public static void error(Object msg) {
        if (enabled) {
            INSTANCE.logError(msg);
        }
    }

    public static void exception(Exception ex) {
        if (enabled) {
            INSTANCE.logException(ex);
        }
    }

    public static void debug(Object msg) {
        if (enabled) {
            INSTANCE.logDebug(msg);
        }
    }

    public static void verbose(Object msg) {
        if (enabled) {
            INSTANCE.logVerbose(msg);
        }
    }

}
