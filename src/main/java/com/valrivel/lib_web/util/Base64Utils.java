/*
 * Decodes Base64 text to bytes with the platform decoder's default flags.
 */
package com.valrivel.lib_web.util;

import android.util.Base64;

public final class Base64Utils {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
