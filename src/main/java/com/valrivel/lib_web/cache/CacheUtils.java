/*
 * Classifies a URL by the MIME type guessed from its path. An audio or video prefix picks those
 * types, and every other case, including an unknown type or a null URL, gives TYPE_WEB.
 */
package com.valrivel.lib_web.cache;

public final class CacheUtils {
    public static final int TYPE_WEB = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * What a URL points at, by its file type: audio, video, or a web page.
     */
    public static int getUrlType(String url) {
        String mimeType = MimeTypeUtils.getMimeType(url);
        if (mimeType != null && mimeType.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        if (mimeType != null && mimeType.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        return TYPE_WEB;
    }
}
