/*
 * Adapts the player's StatReporter callback to StaticEventHelper.logEvent, passing both strings
 * unchanged; the ARouter route lets it be found as a service.
 */
package com.valrivel.lib_base.player;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabedor.player.stat.StatReporter;
import com.valrivel.lib_base.stats.StaticEventHelper;

@Route(path = "/router_module_base/service_static")
public class PlayerLogger implements StatReporter{
    @Override
    public void report(String s, String s1) {
       StaticEventHelper.logEvent(s, s1);
    }
}
