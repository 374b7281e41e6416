/*
 * Unit of push work that runs, reports its retry and blocking behaviour, and can be cancelled.
 */
package com.valrivel.lib_base.push.handler;

public interface PushCommand {

    void execute() throws Exception;

    boolean isRetryable() throws Exception;

    boolean isBlocking() throws Exception;

    void onCancel();
}
