/*
 * Reads an MP3 file's playing time in milliseconds with MediaExtractor, and returns 0 when the
 * file doesn't exist, its path lacks the MP3 extension, or opening it throws an IOException.
 */
package com.valrivel.lib_audio.mp3;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.utils.FileUtils;
import com.valrivel.lib_log.Logger2;

import java.io.IOException;

/**
 * @describe mp3 读取时长
 */
public class Mp3Duration {
    private static final String TAG = Mp3Duration.class.getSimpleName();

    public static long readDuration(String filePath) {
        if (!FileUtils.isFileExists(filePath)) {
            return 0;
        }

        // The check uses endsWith, so it is case-sensitive: a path ending in an upper-case
        // extension returns 0 without being opened.
        if (!filePath.endsWith(RecordConfig.RecordFormat.MP3.getExtension())) {
            return 0;
        }

        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(filePath);
            // KEY_DURATION of track 0 is in microseconds, so dividing by 1000 gives milliseconds;
            // for example, 3,500,000 becomes 3500.
            long duration = mediaExtractor.getTrackFormat(0).getLong(MediaFormat.KEY_DURATION);
            return duration / 1000;
        } catch (IOException e) {
            Logger2.e(e, TAG, e.getMessage());
        } finally {
            // Release runs in finally, so the extractor is freed on both the success return and
            // the exception path.
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
        return 0;
    }
}
