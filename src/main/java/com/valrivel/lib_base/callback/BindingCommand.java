/*
 * Wraps an optional BindingAction: run calls it, or does nothing when it was constructed with
 * null.
 */
package com.valrivel.lib_base.callback;

public class BindingCommand<T> {
    private BindingAction action;
    /**
     * 构造器
     * @param action 引索
     */
    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public void run() {
        if(action != null) {
            action.call();
        }
    }
}
