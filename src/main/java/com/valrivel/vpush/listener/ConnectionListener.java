/*
 * Reports whether the push connection is currently up.
 */
package com.valrivel.vpush.listener;

@Markers.Listener
public interface ConnectionListener {
    boolean isConnected();
}
