/*
 * Action with no arguments and no result, invoked by BindingCommand.run.
 */
package com.valrivel.lib_base.callback;

public interface BindingAction {
    void call();
}
