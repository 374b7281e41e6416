/*
 * Single-method callback that hands over one string of data.
 */
package com.valrivel.lib_web.callback;

public interface StringCallback {

    void onMessage(String data);
}
