/*
 * Thin static wrapper over LiveEventBus. config makes observers always active and sends logging
 * through VDefaultLogger. The get overloads return observables keyed by a string or, for LiveEvent
 * types, by the class's full name.
 */
package com.valrivel.lib_base.bus;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

public class LiveBus {


    public static void config( boolean debug) {
        LiveEventBus.config().lifecycleObserverAlwaysActive(true);
        LiveEventBus.config().setLogger(new VDefaultLogger());//设置Logger
        LiveEventBus.config().enableLogger(debug);
    }


    public static <T> Observable<T> get(String key, Class<T> type) {
        return LiveEventBus.get(key, type);
    }

    public static Observable<Object> get(String key) {
        return LiveEventBus.get(key, Object.class);
    }

    public static <T extends LiveEvent> Observable<T> get(Class<T> clz) {
        return LiveEventBus.get(clz.getName(), clz);
    }
}
