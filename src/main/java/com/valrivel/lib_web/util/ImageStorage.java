/*
 * Builds directory paths for saved images and writes bitmaps to files. Some paths are rooted in
 * the app's own files directories (getImageDirFile, getWebImageDir). Others are rooted in the
 * shared external storage root, with a fallback to the first storage volume that StorageManager
 * reports through reflection (buildDirPath and the methods built on it). The directory methods
 * shown place images under the WebX5 folder and then images. The save methods create missing
 * parent directories and the file, compress the bitmap as JPEG at quality 100, and return the
 * path, or an empty string or null on failure.
 */
package com.valrivel.lib_web.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class ImageStorage {
    private static final String SEPARATOR = File.separator;
    private static final String DIR_NAME = "WebX5";
    private static final String IMAGES_DIR = "images";

    /**
     * Returns a full file path such as <root>/WebX5/images/<uuid>.png, or "" when buildDirPath
     * finds no root.
     */
    public static String newImagePath() {
        return buildDirPath(WebViewHelper.getApplication(),
                IMAGES_DIR, randomUuid() + ".png");
    }

    public static String getImageDirectory() {
        return buildDirPath(WebViewHelper.getApplication(),
                IMAGES_DIR, null);
    }

    /**
     * The argument sits between the UUID and the extension, e.g. "abc" gives "<uuid>abc.png".
     */
    public static String imageFileName(String path) {
        return randomUuid() + path + ".png";
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Prefers the app-specific external files directory. Falls back to internal storage when
     * external storage is not mounted, getExternalFilesDir returns null, or either call throws.
     * Returns null only if the directory is missing and mkdirs fails.
     */
    public static File getImageDirFile(Context context) {
        String imgDirPath = null;
        try {

            if (isExternalMounted()) {
                File fileDir = context.getExternalFilesDir(null);
                if (fileDir != null) {
                    imgDirPath = fileDir.getAbsolutePath() + SEPARATOR + DIR_NAME + SEPARATOR + IMAGES_DIR;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(imgDirPath)) {
            imgDirPath = context.getFilesDir().getAbsolutePath() + SEPARATOR + DIR_NAME + SEPARATOR + IMAGES_DIR;
        }

        File fileDir = new File(imgDirPath);

        // mkdirs also creates the intermediate WebX5 folder; an already existing directory skips
        // creation and is returned.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return null;
        }

        return fileDir;

    }

    /**
     * While external storage is mounted its root is always kept: even with no volumes, the empty
     * list leaves dirPath unchanged. Otherwise the first non-empty volume path is used, e.g.
     * unmounted with volumes ["/storage/emulated/0"] and ("images", "a.png") gives
     * /storage/emulated/0/WebX5/images/a.png.
     */
    public static String buildDirPath(Context context, String secondDir,
                                      String thirdDir) {
        String dirPath = getDownloadCachePath();

        if (!hasStorageVolumes(context) || TextUtils.isEmpty(dirPath)) {
            List<String> pathList = getStorageVolumePaths(context);
            if (pathList != null && pathList.size() > 0
                    && !TextUtils.isEmpty(pathList.get(0))) {
                dirPath = pathList.get(0);
            }
        }

        // No root was found; saveBitmapToCache treats this empty result as failure.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(dirPath);
        builder.append(SEPARATOR).append(DIR_NAME).append(SEPARATOR).append
                (secondDir);
        // A null or empty thirdDir yields just the directory path.
        if (thirdDir != null && thirdDir.length() > 0) {
            builder.append(SEPARATOR).append(thirdDir);
        }

        return builder.toString();
    }

    /**
     * getExternalFilesDir(DIR_NAME) points at the app-specific external WebX5 folder; the images
     * subpath is only composed here, not created, and a creation failure is only logged.
     */
    public static String getWebImageDir(Context context) {
        File imgDir = context.getExternalFilesDir(DIR_NAME);
        if (!imgDir.exists() && !imgDir.getParentFile().mkdirs()) {
            WebLog.error("create file[" + imgDir.getName() + "] fail." );
        }
        return imgDir.getAbsolutePath() + SEPARATOR + IMAGES_DIR;
    }

    /**
     * Writes to path/fileName and returns its absolute path; returns "" for a null bitmap or any
     * exception during creation or writing.
     */
    public static String saveBitmap(Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return "";
        }
        File PHOTO_DIR;
        try {
            PHOTO_DIR = new File(path + SEPARATOR + fileName);
            if (!PHOTO_DIR.exists()) {
                boolean dirCreateRet = PHOTO_DIR.getParentFile().mkdirs();
                boolean fileCreateRet = PHOTO_DIR.createNewFile();
                // mkdirs returns false when the directory already exists and createNewFile returns
                // false when the file exists, so the error is logged only when both report false.
                if (!dirCreateRet && !fileCreateRet) {
                    WebLog.error("create file[" + PHOTO_DIR.getName() + "] fail." );
                }
            }
            FileOutputStream fOut = new FileOutputStream(PHOTO_DIR);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return PHOTO_DIR.getAbsolutePath();
    }


    /**
     * Same write steps as saveBitmap but into a fresh newImagePath location; returns that path, or
     * null for a null bitmap, a missing storage root or an IOException.
     */
    public static String saveBitmapToCache(Bitmap bitmap) {
        if (bitmap == null) return null;
        // An empty path from newImagePath means no storage root was found, so null is returned.
        String path = newImagePath();
        if (TextUtils.isEmpty(path)) return null;
        try {
            File PHOTO_DIR = new File(path);
            if (!PHOTO_DIR.exists()) {
                boolean dirCreateRet = PHOTO_DIR.getParentFile().mkdirs(); //调用 mkdir() 或 mkdirs() 创建目录
                boolean fileCreateRet = PHOTO_DIR.createNewFile();
                if (!dirCreateRet && !fileCreateRet) {
                    WebLog.error("create file[" + PHOTO_DIR.getName() + "] fail.");
                }
            }
            FileOutputStream fOut = new FileOutputStream(PHOTO_DIR);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns the shared external storage root only while it is mounted, otherwise null, which
     * sends buildDirPath to the volume list.
     */
    public static String getDownloadCachePath() {
        return isExternalMounted() ? Environment.getExternalStorageDirectory().getPath() : null;
    }

    private static boolean hasStorageVolumes(Context context) {
        return !getStorageVolumePaths(context).isEmpty();
    }

    private static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * getVolumePaths is not in the public SDK, so it is looked up by reflection; a lookup or
     * invocation failure leaves the list empty.
     */
    private static List<String> getStorageVolumePaths(Context context) {
        StorageManager sm = (StorageManager) context.getApplicationContext()
                .getSystemService(Context.STORAGE_SERVICE);
        List<String> volPaths = new ArrayList<>();
        try {
            Method getVolumePaths = StorageManager.class
                    .getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            String[] vols = (String[]) getVolumePaths.invoke(sm);
            // Arrays.asList gives a fixed-size view, so callers must not add to or remove from the
            // returned list.
            volPaths = Arrays.<String> asList(vols);
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return volPaths;
    }
}
