/*
 * Guesses a MIME type from the file extension of a path through URLConnection.
 */
package com.valrivel.lib_web.cache;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLConnection;

public final class MimeTypeUtils {

    /**
     * MIME type from the file name of a path or URL (query left out), or null.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Uri.getPath drops the query and the fragment, so "a/b.mp3?x=1" is judged by "a/b.mp3".
        String name = Uri.parse(path).getPath();
        return name == null ? null : URLConnection.guessContentTypeFromName(name);
    }
}
