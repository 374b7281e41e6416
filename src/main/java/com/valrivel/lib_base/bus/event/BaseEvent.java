package com.valrivel.lib_base.bus.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Events posted on the LiveBus channel of their class.
 */
public interface BaseEvent extends LiveEvent {
}
