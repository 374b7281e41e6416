/* Stand-in for DKVideoPlayer (com.dueeeke.videoplayer, not served on Maven Central): the player's
 * log. */
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {

    public static void d(String msg) {
        Log.d("DKPlayer", msg);
    }
}
