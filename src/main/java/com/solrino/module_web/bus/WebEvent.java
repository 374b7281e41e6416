/*
 * Carries one message between web windows on LiveBus: the target window id, the sender window id
 * and the message text. BaseWebFragment posts it from postWindowMessage. Its observer forwards the
 * message to page script only when the target matches that fragment's window id; toString prints
 * all three fields.
 */
package com.solrino.module_web.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

public class WebEvent implements BaseEvent {
    String windowIdTarget, windowIdSender, message;

    public WebEvent(String windowIdTarget, String windowIdSender, String message) {
        this.windowIdTarget = windowIdTarget;
        this.windowIdSender = windowIdSender;
        this.message = message;
    }

    public String getWindowIdTarget() {
        return windowIdTarget;
    }

    public void setWindowIdTarget(String windowIdTarget) {
        this.windowIdTarget = windowIdTarget;
    }

    public String getWindowIdSender() {
        return windowIdSender;
    }

    public void setWindowIdSender(String windowIdSender) {
        this.windowIdSender = windowIdSender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "WebEvent{" +
                "windowIdTarget='" + windowIdTarget + '\'' +
                ", windowIdSender='" + windowIdSender + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
