/*
 * Measures and clears the app's cache directories. getCacheSize sums the internal cache and, when
 * external storage is mounted, the external cache, then formats the byte count. clearCache deletes
 * the files in those same directories and, with write-storage permission, the picture library's
 * cache files.
 */
package com.solrino.module_me.cache;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils {
    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context){
        long fileSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null. getFolderSize then throws inside its try, and
            // that directory counts as zero.
            fileSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }

    public static void clearCache(Context context){
        deleteFile(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
        boolean hasPermissions = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermissions) {
            PictureFileUtils.deleteAllCacheDirFile(context);
        }
    }

    /**
     * Recursively deletes every file under dir but keeps the directories themselves. It returns
     * true only when dir is a single file that was deleted; for a directory or null it returns
     * false, and callers ignore the result.
     */
    private static boolean deleteFile(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children != null)
                {
                    for (String aChildren : children)
                    {
                        deleteFile(new File(dir, aChildren));
                    }
                }
            }
            else
            {
                return dir.delete(); // 只删除文件，目录保留
            }
        }
        return false;
    }

    /**
     * 获取文件夹大小
     * @param file File实例
     * @return long
     */
    private static long getFolderSize(File file){

        long size = 0;
        // Any exception, including one from a null file, is printed and the size summed so far is
        // returned.
        try {
            File[] fileList = file.listFiles();
            if (fileList!= null){
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory())
                    {
                        size = size + getFolderSize(aFileList);
                    } else
                    {
                        size = size + aFileList.length();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    //格式化单位
    public static String formatSize(double size) {
        // Steps up by 1024 while the value is at least one unit. 1536 bytes gives kb 1.5 and
        // "1.50KB"; 5242880 gives m 5 and "5.00M". Anything under 1024 bytes prints "0 B".
        double kb = size / 1024;
        if (kb < 1) {
            return "0 B";
        }
        double m = kb / 1024;
        if (m < 1) {
            // Double.toString gives BigDecimal the double's short printed form, so half-up
            // rounding to two places works on those digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kb));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double g = m / 1024;
        if (g < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(m));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double t = g / 1024;
        if (t < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(g));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(t);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }
}
