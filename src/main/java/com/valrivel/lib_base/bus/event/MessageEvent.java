/*
 * Event carrying one int message type; a new event has type 0 until setMessageType is called.
 */
package com.valrivel.lib_base.bus.event;

/**
 * Posted when messages arrive; the type is the push msg_type (1 notice, 12 me, 13 login elsewhere).
 */
public class MessageEvent implements BaseEvent {
    private int messageType;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
