/*
 * Callbacks a web container fires as its page is shown, hidden, refreshed or closed.
 */
package com.valrivel.lib_web.callback;

public interface LifecycleListener {
    void onShow();
    void onHide();
    void onRefresh();
    void onClose();
}
