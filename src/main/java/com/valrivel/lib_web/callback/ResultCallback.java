/*
 * Callback that receives an action name together with a StringCallback for replying.
 */
package com.valrivel.lib_web.callback;

public interface ResultCallback {
    void onResult(String action,StringCallback data);
}
