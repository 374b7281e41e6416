/*
 * Opens the phone dialer with a number filled in, without placing the call. It starts from the
 * application context, so the intent needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.valrivel.utils;

import android.content.Intent;
import android.net.Uri;

public class DialUtil {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
