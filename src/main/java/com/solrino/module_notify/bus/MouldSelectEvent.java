/*
 * Implements BaseEvent to carry one template text string, which is set at construction and can be
 * replaced later through its setter.
 */
package com.solrino.module_notify.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

public class MouldSelectEvent implements BaseEvent {

    private String mouldContent;

    public MouldSelectEvent(String mouldContent) {
        this.mouldContent = mouldContent;
    }

    public String getMouldContent() {
        return mouldContent;
    }

    public void setMouldContent(String mouldContent) {
        this.mouldContent = mouldContent;
    }
}
