/*
 * Carries one message, fixed at construction and readable only from within this package.
 */
package com.solrino.module_main.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

/**
 * Posted when a page has finished loading its content.
 */
public class LoadEvent implements BaseEvent {
    final String message;

    public LoadEvent(String message) {
        this.message = message;
    }
}
