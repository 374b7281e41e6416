/*
 * Joins recorded AMR segments into the single file at RecordConfig's AMR path. It copies them in
 * list order through one 4 KB buffer and drops the header of every segment read after the first.
 */
package com.valrivel.lib_audio.utils;

import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 合并暂停产生的 AMR 分段：第一段整段保留，其余段去掉 6 字节的 "#!AMR\n" 文件头后接在后面。
 */
public class AudioMerger {
    private static final int AMR_HEADER_LENGTH = 6;

    public static File merge(List<String> segmentPaths) {
        File merged = new File(RecordConfig.getAMRFilePath());
        byte[] buffer = new byte[4096];
        boolean first = true;
        // Opening the output creates or empties it before any segment is read, so an empty list or
        // a list of missing paths leaves an empty file at the AMR path.
        try (OutputStream out = new FileOutputStream(merged)) {
            for (String path : segmentPaths) {
                File segment = new File(path);
                if (!segment.isFile()) {
                    // A missing path is passed over without clearing first, so the next segment
                    // that exists keeps its header when it is the first one read.
                    continue;
                }
                try (InputStream in = new FileInputStream(segment)) {
                    if (!first) {
                        in.skip(AMR_HEADER_LENGTH);
                    }
                    first = false;
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            // A failure is logged, and the file is returned with whatever was written before it.
            Logger2.e(e, "AudioMerger", e.getMessage());
        }
        return merged;
    }
}
