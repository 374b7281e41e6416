/*
 * Maps the device maker to a ROM label by case-insensitive substring tests on Build.MANUFACTURER,
 * and the two checks below reuse that label instead of reading the maker again.
 */
package com.renlavik.module_call.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 机型判断：上报 rom 供服务端选择厂商推送通道
 */
public class DeviceUtils {

    public static String getRom() {
        // A null maker becomes empty and matches no branch. Lower-casing with Locale.ROOT keeps
        // matching the same in every locale, e.g. "HUAWEI" and "Huawei" both give EMUI.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return "MIUI";
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            return "EMUI";
        } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            return "OPPO";
        } else if (brand.contains("vivo")) {
            return "VIVO";
        }
        // Any other maker is returned as reported, in its original case, so callers may see values
        // other than the four labels.
        return Build.MANUFACTURER;
    }

    public static boolean isOppo() {
        // Also true for realme and oneplus devices, since both map to OPPO.
        return "OPPO".equals(getRom());
    }

    /**
     * 小米、华为、vivo 的推送通知由应用清除
     */
    public static boolean shouldCancelAllNotifications() {
        String rom = getRom();
        return "MIUI".equals(rom) || "EMUI".equals(rom) || "VIVO".equals(rom);
    }
}
