/*
 * Downloads a file into app storage through the shared DownloadManager and maps its events onto
 * DownloadCallback. download picks the target directory, sends the access token as a "ut" cookie,
 * and forwards start, progress, completion, pause and error. cancelDownload pauses the download by
 * URL, and checkStorage reports whether a path exists and external storage is mounted.
 */
package com.solrino.module_web.media;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.valrivel.common.network.download2.DownloadManager;
import com.valrivel.common.network.download2.ProgressListener;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.common.network.download2.FileUtils;

public class FileDownloader {
    private static String getDownloadDir(Context context) {
        String path;
        String rootPath;
        // Uses the app's external Documents folder when external storage is mounted, and the
        // internal files folder otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            rootPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
            path = rootPath;
        } else {
            rootPath = context.getFilesDir().getAbsolutePath();
            path = rootPath;
        }
        return path;
    }

    /**
     * Returns 0 when a file exists at the given path and -1 when it does not; when external
     * storage is not mounted it returns -2 whatever the path.
     */
    public static int checkStorage(String url) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (FileUtils.isFileExists(url)) {
                return 0;
            }
            return -1;
        } else {
            return -2;
        }
    }

    public static void download(Context context, String url, String name, int downloadMode, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure("缺少下载地址");
            }
        } else {
            DownloadManager instance = DownloadManager.getInstance();
            String str = "ut=" + UserInfoUtils.getAccessToken();
            instance.setCookie(str).download((Activity) context, url, getDownloadDir(context), name, new ProgressListener() {
                // Starts at 0, so updates that round down to 0 percent are dropped.
                int lastPercent = 0;
                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onProgress(long current, long total) {
                    if (current > 0 && total > 0) {
                        // Example: 512 of 2048 gives 25; a later 520 of 2048 also gives 25 and
                        // returns before reaching the callback.
                        int percent = (int) ((double) current / (double) total * 100);
                        if (percent == lastPercent) {
                            return;
                        }
                        Logger2.e(new Object[] {"onProgress", percent});
                        lastPercent = percent;
                    }
                    // Only mode 1 forwards progress; events where current or total is 0 skip the
                    // deduplication and are forwarded unchanged.
                    if (callback != null && downloadMode == 1) {
                        callback.onProgress(current, total);
                    }
                }

                @Override
                public void onPause() {
                    // A pause is reported to the caller through onFinish.
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish(String path) {
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                }

                @Override
                public void onError(String err) {
                    if (callback != null) {
                        callback.onFailure(err);
                    }
                }
            });
        }
    }

    public static void cancelDownload(String url) {
        DownloadManager.getInstance().pause(url);
    }

    public interface DownloadCallback {
        void onStart();
        void onSuccess(String path);
        void onProgress(long current, long total);
        void onFinish();
        void onFailure(String err);
    }
}
