/*
 * Sends string event data to scripts, optionally with a StringCallback for the reply.
 */
package com.valrivel.lib_web.callback;

public interface ScriptEventHandler {
    void sendEvent(String data);
    void sendEventWithCallback(String data, StringCallback cb);
}
