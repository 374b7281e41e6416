package com.valrivel.lib_base.player;

import com.brabedor.player.stat.StatReporter;
import com.valrivel.lib_base.stats.StaticEventHelper;

/**
 * Forwards each player statistic unchanged to the app's event logging.
 */
public class PlayerLogger implements StatReporter{
    @Override
    public void report(String s, String s1) {
       StaticEventHelper.logEvent(s, s1);
    }
}
