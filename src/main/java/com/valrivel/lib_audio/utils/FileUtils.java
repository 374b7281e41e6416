/*
 * Static helpers for recording files: existence checks, directory creation, deletion, timestamp
 * text and duration lookup. The path checks answer false for a null or empty path instead of
 * touching the file system.
 */
package com.valrivel.lib_audio.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音文件工具
 */
public class FileUtils {

    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    public static boolean createOrExistsDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing path succeeds only if it is a directory; otherwise mkdirs creates it along
        // with any missing parents.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // True when nothing is at the path or a plain file was deleted; an existing directory
        // gives false and is left in place.
        return !file.exists() || file.isFile() && file.delete();
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * 音频时长（毫秒），读不出时为 0
     */
    public static long getDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports the duration as decimal text; a missing value gives 0, and
            // text that does not parse throws NumberFormatException, which the catch below turns
            // into 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release is guarded so that a failure while freeing the retriever cannot replace
                // the value already being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
