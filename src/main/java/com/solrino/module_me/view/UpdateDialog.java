/*
 * Presents an app update prompt that downloads an APK from a given URL into the disk cache
 * directory and then opens the system package installer on it. The flags downloading and
 * downloaded, driven by ProgressListener callbacks, decide what each tap on the update button
 * does. A tap starts a download, is ignored while one runs, or installs the file, downloading
 * again if the file has gone. setUrl and setContent must be called before the dialog is shown,
 * since onCreate reads content and startDownload reads url. Dismissing the dialog cancels any
 * download for that URL.
 */
package com.solrino.module_me.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_me.R;
import com.valrivel.common.network.download2.DownloadManager;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.common.network.download2.ProgressListener;
import com.valrivel.lib_base.util.FileUris;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ResourceUtils;

import java.io.File;

public final class UpdateDialog extends CenterPopupView implements View.OnClickListener {

    private TextView contentText;
    private ProgressBar progressBar;
    private TextView updateButton;
    private TextView closeButton;
    private TextView hintText;
    private String url;
    private CharSequence content;

    /**
     * downloading is set in onStart and cleared only in onError, and downloaded is set in
     * onFinish.
     */
    private boolean downloading;
    private boolean downloaded;

    private Activity activity;

    /**
     * Assigned at the start of every download and deleted on error. installApk reads it, so
     * installing is reached only after a download has begun.
     */
    private File apkFile;

    public UpdateDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.me_dialog_upload;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        contentText = findViewById(R.id.tv_update_content);
        progressBar = findViewById(R.id.pb_update_progress);
        updateButton = findViewById(R.id.tv_update_update);
        closeButton = findViewById(R.id.tv_update_close);
        hintText = findViewById(R.id.tv_hint);

        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // With no content, both the text and the hint are hidden.
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
            hintText.setVisibility(VISIBLE);
        }
    }

    public UpdateDialog setContent(@NonNull CharSequence content) {
        this.content = content;
        return this;
    }

    public UpdateDialog setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancelling by URL means closing the dialog stops a running download of that file.
        DownloadManager.getInstance().cancel(url, true);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == updateButton) {
            // Example: after onFinish sets downloaded, a later tap installs if the file still
            // exists. If the cached file was removed, the tap downloads it again instead.
            if (downloaded) {
                if (apkFile.isFile()) {
                    installApk();
                } else {
                    startDownload();
                }
                return;
            }
            // While a download runs, taps do nothing, so the same file is not requested twice.
            if (!downloading) {
                startDownload();
            }
        }
    }

    private void startDownload() {
        String downloadDir = FileUtils.getDiskCacheDir(getContext());
        // The path is built here from the same directory and name given to DownloadManager, so
        // onError and installApk act on the file it writes.
        apkFile = new File(downloadDir, "StudyApp.apk");
        DownloadManager.getInstance().download(activity, url, downloadDir, "StudyApp.apk", new ProgressListener() {
            @Override
            public void onStart() {
                downloading = true;
                downloaded = false;

                // The close button is hidden once a download starts, and no callback here shows it
                // again.
                closeButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                updateButton.setText(R.string.me_update_status_start);
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                Logger2.e("onProgress", ((int) ( bytesRead / (double)contentLength * 100)) + "");
                // Percent is computed with double division so it does not truncate to 0. For
                // example, 512 of 2048 bytes gives 0.25 × 100 = 25, and that int fills the
                // running-status format string and the bar.
                int progress = (int) ( bytesRead / (double)contentLength * 100);
                updateButton.setText(String.format(ResourceUtils.getString(R.string.me_update_status_running),progress));
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish(String file) {

                updateButton.setText(R.string.me_update_status_successful);
                downloaded = true;
                // Installing starts as soon as the download finishes. It uses apkFile, not the
                // file argument.
                installApk();
            }

            @Override
            public void onError(String msg) {
                updateButton.setText(R.string.me_update_status_failed);

                try {
                    // The partial file is removed so the next tap starts a fresh download. Since
                    // downloaded stays false and downloading is reset below, the button works
                    // again.
                    apkFile.delete();
                } catch (Exception e) {
                    Logger2.e("UpdateDialog --delete file fail");
                }

                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                downloading = false;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onPause() {

            }
        });
    }

    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the app needs the user's consent to install packages. If that is
            // missing, the user is sent to this app's unknown-sources screen and installing stops;
            // because downloaded is already true, the next tap on update tries to install again.
            boolean installAllowed = activity.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + getContext().getPackageName()));
                    activity.startActivity(intent);
                }
                return;
            }
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri downloadFileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            downloadFileUri = FileUris.getUriForFile(getContext(), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            downloadFileUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
