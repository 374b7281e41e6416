/*
 * Push command that forwards the "value" string of a JSON payload to MessageApi, and opts out of
 * retry, blocking and cancel handling.
 */
package com.valrivel.lib_base.push.handler;

import android.content.Context;

import com.valrivel.vpush.api.impl.MessageApi;

import org.json.JSONObject;

public class PushMessageHandler implements PushCommand {
    protected String payload;
    protected Context context;

    public PushMessageHandler(Context context, String payload) {
        this.context = context;
        this.payload = payload;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void execute() throws Exception {
        // If the payload is not a JSON object or lacks a "value" entry, JSONObject throws, and
        // that exception leaves execute() as declared.
        JSONObject json = new JSONObject(payload);
        String body = json.getString("value");
        MessageApi.getInstance().sendMessage(body);
    }

    @Override
    public boolean isRetryable() throws Exception {
        return false;
    }

    @Override
    public boolean isBlocking() throws Exception {
        return false;
    }

    @Override
    public void onCancel() {

    }
}
