/*
 * Arms or cancels the delayed reply alarm and exposes a cancelled flag.
 */
package com.valrivel.vpush.api;

import android.content.Context;

public interface ReplyApi {
    void sendReplyBroadcast2(Context context, long delay);

    void cancelReplyBroadcast2(Context context);

    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
