/*
 * Receives each push from the push library's base receiver and passes it, with its code, to
 * PushRouter, which picks between forced exit and normal dispatch.
 */
package com.valrivel.app.push.receiver;

import android.content.Context;

import com.valrivel.app.push.PushRouter;
import com.valrivel.vpush.receiver.BaseMessageReceiver;
import com.valrivel.vpush.util.Logger2;

public class PushReceiver extends BaseMessageReceiver {

    @Override
    public void onPushMessage(Context context, int errorCode, String message) {
        Logger2.info("app receiver: " + message);
        PushRouter.getInstance().route(context, errorCode, message);
    }

}
