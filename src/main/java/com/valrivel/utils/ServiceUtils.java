/*
 * Starts a service by class, using an explicit intent from the application context.
 */
package com.valrivel.utils;

import android.content.Intent;

public class ServiceUtils {

    public static void startService(Class<?> service) {
        Utils.getApp().startService(new Intent(Utils.getApp(), service));
    }
}
