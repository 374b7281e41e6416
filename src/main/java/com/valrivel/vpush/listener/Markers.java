package com.valrivel.vpush.listener;

/**
 * Marker annotations for the push SDK's types.
 */
public class Markers {

    /**
     * Marks a callback interface.
     */
    public @interface Listener {
    }
}
