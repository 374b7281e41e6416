/*
 * Adds nothing to the push SDK receiver; its base class handles everything.
 */
package com.renlavik.module_call.receiver;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
}
