/*
 * Reports whether the MIME type that MimeTypeUtils finds for a path starts with audio/, returning
 * false when no type is found.
 */
package com.solrino.module_web.g;

import com.valrivel.lib_web.cache.MimeTypeUtils;

/**
 * Description 检查音频
 */
public class AudioCheck {
    public static boolean isAudio(String filePath) {
        // 获取文件的 MIME 类型
        String mimeType = MimeTypeUtils.getMimeType(filePath);
        // 判断是否为音频文件
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
