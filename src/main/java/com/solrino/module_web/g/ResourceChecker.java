package com.solrino.module_web.g;

import android.text.TextUtils;

/**
 * 检查资源路径工具类
 */

public class ResourceChecker {
    /**
     * 判断path是否为空或为默认资源标识
     *
     * @return true 为空或为默认资源标识  false 其他
     */
    public static boolean isDefaultResource(String path) {
        // Empty paths and the one fixed marker value both count as default.
        return TextUtils.isEmpty(path) || path.equals("nrmsui_resourceapl_mobile");
    }
}
