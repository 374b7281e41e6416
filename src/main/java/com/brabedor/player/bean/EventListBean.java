/*
 * Plain mutable holder for one eventList entry, filled through setters; viewStyle stays a raw
 * JSONObject, so none of its keys is read or checked here, and every field is null until set.
 */
package com.brabedor.player.bean;

import org.json.JSONObject;

/**
 * One entry of the page's eventList: the event (e_back, e_rtMenu, e_complete), the kind of view it
 * shows and that view's style.
 */
public class EventListBean {
    String eventType;
    String viewType;
    JSONObject viewStyle;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public JSONObject getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(JSONObject viewStyle) {
        this.viewStyle = viewStyle;
    }
}
