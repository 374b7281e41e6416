/*
 * Returns the path of the image cache folder inside the app's cache directory, creating the folder
 * on first use.
 */
package com.valrivel.lib_base.config;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app.
 */
public class FileCacheConfig {
    /**
     * Folder for taken and compressed pictures, under the external cache (internal when absent).
     */
    public static String getImageCachePath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache is used then.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
