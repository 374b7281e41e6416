/*
 * Saves a web image into the image save directory and registers it with the system gallery; the
 * image arrives either as a base64 data URI or as an http(s) URL. saveImage shows a one-item menu,
 * and tapping it calls saveImageWithPermission. That method requests storage permission and runs
 * downloadAndSaveImage only when permission is granted. downloadAndSaveImage writes or downloads
 * the file and then calls insertImageIntoGallery. The activity field is shared state: each public
 * entry point overwrites it, and the later steps and callbacks read it.
 */
package com.solrino.module_web.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.solrino.module_web.R;
import com.valrivel.permission.PermissionConstants;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_web.util.AppInitializer;
import com.valrivel.lib_web.util.Base64Utils;
import com.valrivel.lib_web.util.FileDownloader;
import com.valrivel.lib_web.util.ImageStorage;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片功能
 */
public class ImageSaver {

    /**
     * Holds the most recent activity passed to a public method. It is used for gallery insertion,
     * for the download, and to post toasts on the UI thread.
     */
    Activity activity;

    /**
     * Returns false only when activity is null. True means the menu was shown, not that anything
     * was saved; saving starts only when the menu item is tapped.
     */
    public boolean saveImage(Activity activity, final String imageUrl) {
        if(activity==null){
            AppInitializer.showToast("依赖窗口不存在");
            return false;
        }
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setItems(new CharSequence[]{"保存图片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImageWithPermission(ImageSaver.this.activity, imageUrl);
            }
        });
        builder.create().show();
        return true;
    }

    /**
     * 申请存储权限，保存图片
     */
    public void saveImageWithPermission(Activity activity, String imageUrl) {
        if(activity==null){
            AppInitializer.showToast("依赖窗口不存在");
            return ;
        }
        this.activity = activity;
        // On denial this class only logs. Nothing is saved, and no toast is shown from here.
        PermissionHelper.getInstance().request(activity, PermissionConstants.STORAGE, R.string.permission_storage_for_save_pic,
                R.string.permission_storage_for_save_pic_deny, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        downloadAndSaveImage(imageUrl);
                    }
                    @Override
                    public void onDenied() {
                        Logger2.log(new Object[]{"缺少存储权限，保存失败！"});
                    }
                });
    }

    private void downloadAndSaveImage(String imageUrl) {
        final String destFolder = PathUtils.getImageSaveDir();
        if (imageUrl == null) {
            AppInitializer.showToast("图片链接无效");
            return;
        }
        // There are three cases. A data URI is decoded and written directly, an http or https URL
        // is downloaded, and anything else is rejected with a toast.
        if (imageUrl.startsWith("data:")) {
            // Only a prefix such as "data:image/png;base64," is removed. A subtype with non-word
            // characters, such as "svg+xml", does not match the pattern, so the whole string
            // reaches the decoder.
            final String base64Data = imageUrl.replaceFirst("data:image\\/\\w+;base64,", "");
            final byte[] imageByte = Base64Utils.decode(base64Data);
            // An empty hint is passed because a data URI has no path segment to build the file
            // name from.
            final String imageFileName = ImageStorage.imageFileName("");
            File file = new File(destFolder, imageFileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(imageByte);
                fos.close();
                String absolutePath = file.getAbsolutePath();
                // Gallery insertion happens only after the stream is closed, so it works on the
                // complete file.
                insertImageIntoGallery(activity, absolutePath);
                AppInitializer.showToast("图片已保存到相册" + absolutePath);
            } catch (IOException e) {
                AppInitializer.showToast("保存失败");
                e.printStackTrace();
            }
        } else if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            // The last path segment is the name hint; for example, a URL whose path ends in
            // /a/b.jpg gives "b.jpg".
            final String urlPath = Uri.parse(imageUrl).getLastPathSegment();
            final String imageFileName = ImageStorage.imageFileName(urlPath);
            final File file = new File(destFolder, imageFileName);
            FileDownloader.download(activity, imageUrl, file, new FileDownloader.DownloadCallback() {
                @Override
                public void onSuccess() {
                    final String absolutePath = file.getAbsolutePath();
                    insertImageIntoGallery(activity, absolutePath);
                    // runOnUiThread runs the toast right away when already on the UI thread, and
                    // otherwise posts it there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppInitializer.showToast("图片已保存到相册" + absolutePath);
                        }
                    });
                }

                @Override
                public void onFailure2(int code, Exception exception) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppInitializer.showToast("保存失败");
                        }
                    });
                }
            });
        } else {
            WebLog.debug("imageUrl is unexpected");
            AppInitializer.showToast("图片链接无效，请刷新页面重试");
        }
    }

    /**
     * 最后通知图库更新
     */
    private void insertImageIntoGallery(Context activity, String filePath) {
        // A missing path or context makes this a silent no-op.
        if (filePath == null || filePath.length() == 0 || activity == null) {
            return;
        }
        try {
            // Adds a media store entry from the file, with an empty name and description.
            MediaStore.Images.Media.insertImage(
                    activity.getContentResolver(), filePath, "", "");
            // SDK 19 and above get a scan request for this single file. Older versions get a
            // media-mounted broadcast instead.
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(filePath));
                activity.sendBroadcast(intent);
            } else {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(filePath)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------- Application Permissions related methods ----------
    private boolean hasStoragePermission(Context context) {
        // Before API 23, storage permissions are granted at install time, so this returns true
        // without checking.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
