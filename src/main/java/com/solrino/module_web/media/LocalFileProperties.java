/*
 * Turns a JSON array of local paths into a JSON array of FileProperty entries, each holding the
 * file's name, its extension and its length as a string.
 */
package com.solrino.module_web.media;

import android.text.TextUtils;

import com.solrino.module_web.bean.FileProperty;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.utils.JsonUtils;
import com.valrivel.lib_log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于通过本地路径名，获取到对应的文件信息，此处是批量获取
 *  路径名的格式是json
 *
 */
public class LocalFileProperties {
    public static String getLocalFileProperties(String jsonFilePaths) {
        String result = "";
        // Input that is empty or does not start with "[" returns null, while a parse error or an
        // empty array returns "", so callers get two different failure values.
        if (!TextUtils.isEmpty(jsonFilePaths) && jsonFilePaths.startsWith("[")) {
            try {
                String[] paths = JsonUtils.fromJson(jsonFilePaths, String[].class);
                if (paths != null && paths.length > 0) {
                    List<FileProperty> list = new ArrayList<>();
                    for (String path : paths) {
                        FileProperty file = new FileProperty();
                        file.setName(FileUtils.getFileName(path));
                        file.setType(FileUtils.getFileExtension(path));
                        // The length is stored as text, not as a number.
                        file.setLength("" + FileUtils.getFileLength(path));
                        list.add(file);
                    }

                    result = JsonUtils.toJson(list);
                }
            } catch (Exception e) {
                Logger2.e(new Object[]{"getLocalFileProperties convert json error: " + jsonFilePaths});
            }
        } else {
            Logger2.e(new Object[]{"getLocalFileProperties params error: " + jsonFilePaths});
            result = null;
        }
        return result;
    }
}
