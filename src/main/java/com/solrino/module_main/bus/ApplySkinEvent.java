/*
 * Carries the applied skin's name, fixed at construction and readable only from within this
 * package.
 */
package com.solrino.module_main.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

/**
 * Posted when a skin has been applied, so pages can redraw what they coloured themselves.
 */
public class ApplySkinEvent implements BaseEvent {
    final String skinName;

    public ApplySkinEvent(String skinName) {
        this.skinName = skinName;
    }
}
