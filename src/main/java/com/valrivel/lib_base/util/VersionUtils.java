/*
 * Reads this app's version name and compares dotted version strings segment by segment as numbers.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned when the package info cannot be read.
            return "";
        }

    }

    public static int compareVersions(String ver1, String ver2) {
        if (ver1.equals(ver2)) return 0;
        // 去掉版本号开头的 V
        ver1 = ver1.startsWith("V") ? ver1.substring(1) : ver1;
        ver2 = ver2.startsWith("V") ? ver2.substring(1) : ver2;
        // Each segment is parsed as an int, so a non-numeric segment throws NumberFormatException;
        // only a leading capital V is removed.
        String[] arr1 = ver1.split("\\.");
        String[] arr2 = ver2.split("\\.");
        // 比较各部分版本号，遇到不同的部分立刻停止
        int i = 0;
        int minLen = Math.min(arr1.length, arr2.length);
        int diff = 0;
        // Example: "1.10" against "1.9" stops at 10 - 9 = 1 and returns 1; "V1.2.0" against "1.2"
        // matches on both shared segments, and its extra 0 is not positive, so 0 is returned.
        while (i < minLen) {
            diff = Integer.parseInt(arr1[i]) - Integer.parseInt(arr2[i]);
            if (diff != 0) break;
            i++;
        }
        // 如果前面相等，多出的部分中有非零段的版本号更大
        if (diff == 0) {
            for (int k = i; k < arr1.length; k++) {
                if (Integer.parseInt(arr1[k]) > 0) return 1;
            }
            for (int k = i; k < arr2.length; k++) {
                if (Integer.parseInt(arr2[k]) > 0) return -1;
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

}
