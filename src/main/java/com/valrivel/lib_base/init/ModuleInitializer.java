/*
 * Contract for per-module setup hooks that are queried with the Application instance.
 */
package com.valrivel.lib_base.init;

import android.app.Application;

public interface ModuleInitializer {
    boolean isReady(Application application);

    boolean isEnabled(Application application);
}
