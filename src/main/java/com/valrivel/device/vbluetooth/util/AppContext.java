/*
 * Holds one process-wide Context for the Bluetooth code; it is null until setContext runs.
 */
package com.valrivel.device.vbluetooth.util;

import android.content.Context;

/**
 * 蓝牙模块的全局Context，由BluetoothService设置
 */
public class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        // Keeps the application context, not the passed Activity or Service.
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
