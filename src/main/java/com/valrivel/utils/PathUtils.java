/*
 * Returns the shared external Pictures directory path after asking to create it; the path is
 * returned whatever mkdirs reports.
 */
package com.valrivel.utils;

import android.os.Environment;

import java.io.File;

public class PathUtils {

    /**
     * The public Pictures folder, made when missing.
     */
    public static String getImageSaveDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath();
    }
}
