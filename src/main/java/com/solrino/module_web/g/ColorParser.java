/*
 * Turns a hex color string, with or without a leading #, into an Android ARGB int, and falls back
 * to white for empty or unparsable input.
 */
package com.solrino.module_web.g;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Description 颜色解析
 */
public class ColorParser {
    public static int parseColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return Color.WHITE;
        }
        // 如果颜色字符串没有以 # 开头，则添加上
        if (!colorStr.startsWith("#")) {
            colorStr = "#" + colorStr;
        }
        // 解析颜色字符串
        long color = 0;
        try {
            color = Long.parseLong(colorStr.substring(1), 16);
            // #RRGGBB gets full alpha added. For #RRGGBBAA the last byte moves to the top once the
            // value is cast to int, so 11223344 becomes 0x44112233.
            if (colorStr.length() == 7) {
                // 没有 alpha 通道，为默认的完全不透明
                color |= 0x00000000ff000000;
            } else if (colorStr.length() == 9) {
                // 带有 alpha 通道，将 alpha 通道放到正确的位置
                color = (color << 24) | (color >> 8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Color.WHITE;
        }
        return (int) color;
    }
}
