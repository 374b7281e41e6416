/* Stand-in for vivo push (not served on Maven Central): the receiver the push service delivers
 * to. The app's subclass adds nothing, so a delivery does nothing here. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
