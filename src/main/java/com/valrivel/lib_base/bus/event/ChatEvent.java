package com.valrivel.lib_base.bus.event;

/**
 * Posted when new chat messages have been stored.
 */
public class ChatEvent implements BaseEvent {
}
