/*
 * Shows an app-update prompt and drives its download and install. Callers set the version, notes,
 * URL and hideClose through the chained setters before showing it, because onCreate reads them
 * once. Tapping update starts DownloadManager writing a fixed-name APK into the disk cache dir.
 * The ProgressListener updates the button, bar and a notification, and when the download finishes
 * installApk hands the file to the system installer. The downloading and downloaded flags stop
 * repeat taps from starting a second download, and dismissing cancels the download for the URL.
 */
package com.solrino.module_main.ui.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_main.R;
import com.valrivel.common.network.download2.DownloadManager;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.common.network.download2.ProgressListener;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.util.FileUris;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ResourceUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HomeUpdateDialog extends CenterPopupView implements View.OnClickListener {
    private TextView versionText;
    private TextView contentText;
    private ProgressBar progressBar;
    private TextView updateButton;
    private ImageView closeView;
    private TextView titleView;

    private CharSequence version;
    private CharSequence content;
    private Activity activity;
    private String downloadUrl;

    /**
     * downloading is set in onStart and cleared only on error; downloaded is set only in onFinish
     * and reset whenever a new download starts.
     */
    private boolean downloading, downloaded;
    private File apkFile;
    /**
     * When true, the popup can't be closed by the close icon, the back key or a touch outside.
     */
    private boolean hideClose = false;


    /**
     * One worker thread, so notification updates leave the UI thread and run one at a time in
     * progress order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public HomeUpdateDialog(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.main_home_dialog_upload;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        versionText = findViewById(R.id.tv_update_name);
        contentText = findViewById(R.id.tv_update_content);
        progressBar = findViewById(R.id.pb_update_progress);
        updateButton = findViewById(R.id.tv_update_update);
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.atv_desc_title);

        updateButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        if (TextUtils.isEmpty(version)) {
            versionText.setVisibility(GONE);
        } else {
            // Adds a leading V only when missing, so "1.2" becomes "V1.2" while "V1.2" stays the
            // same; the title below uses the same value.
            if('V' != version.charAt(0)) {
                version = "V" + version;
            }
            versionText.setVisibility(VISIBLE);
            versionText.setText("最新版：" + version);
        }

        // The version passed here may still be null when setVersion was never called.
        String title = String.format(activity.getString(R.string.main_update_desc_title), AppConfig.getInstance().getConfig().getAppName(), version);
        titleView.setText(title);

        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(content);
        }

        if (hideClose) {
            closeView.setVisibility(GONE);
            popupInfo.isDismissOnBackPressed = false;
            popupInfo.isDismissOnTouchOutside = false;
        }
    }

    public HomeUpdateDialog setVersion(CharSequence version) {
        this.version = version;
        return this;
    }

    public HomeUpdateDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public HomeUpdateDialog setDownloadUrl(String url) {
        downloadUrl = url;
        return this;
    }

    public HomeUpdateDialog setHideClose(boolean hide) {
        hideClose = hide;
        return this;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Asks DownloadManager to cancel the transfer for this URL whenever the popup closes.
        DownloadManager.getInstance().cancel(downloadUrl, true);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == updateButton) {
            // After a finished download, a tap reinstalls if the file still exists and downloads
            // again if it doesn't; while a download runs, taps do nothing.
            if (downloaded) {
                if (apkFile.isFile()) {
                    installApk();
                } else {
                    startDownload();
                }
            } else if (!downloading) {
                startDownload();
            }
        }
    }

    private void startDownload() {
        String fileDir = FileUtils.getDiskCacheDir(getContext());
        // apkFile must match the directory and name passed to download, since installApk and
        // onError use it rather than the path given to onFinish.
        apkFile = new File(fileDir, "yjxs.apk");

        DownloadManager.getInstance().download(activity, downloadUrl, fileDir, "yjxs.apk",
                new ProgressListener() {
                    // Last whole percent shown, so the UI and the notification change only when
                    // the integer moves: 1,000 and then 1,005 bytes of 100,000 both give 1, and
                    // the second is skipped.
                    int lastProgress = 0;

                    @Override
                    public void onStart() {
                        downloading = true;
                        downloaded = false;
                        closeView.setVisibility(GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        updateButton.setText(R.string.me_update_status_start);
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                        // 25,000 of 100,000 gives 0.25 * 100 = 25; the cast truncates, so 99.9
                        // shows as 99.
                        int progress = (int) ((currentSize * 1.0 / totalSize) * 100);
                        Logger2.log(new Object[]{"onProgress", "" + progress});
                        if (progress == lastProgress) {
                            return;
                        }
                        updateButton.setText(String.format(ResourceUtils.getString(R.string.me_update_status_running), progress));
                        progressBar.setProgress(progress);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                NotificationHelper.getInstance().notifyDownloadProgress("正在下载中", progress, R.drawable.ic_launcher);
                            }
                        });
                        lastProgress = progress;
                    }

                    @Override
                    public void onFinish(String path) {
                        updateButton.setText(R.string.me_update_status_successful);
                        downloaded = true;
                        // downloading stays true here, so later taps go through the downloaded
                        // branch.
                        installApk();
                    }

                    @Override
                    public void onError(String error) {
                        updateButton.setText(R.string.me_update_status_failed);
                        // Deletes the partial file and clears downloading so a later tap starts
                        // fresh.
                        apkFile.delete();
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.GONE);
                        downloading = false;
                        if (!hideClose) {
                            closeView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void installApk() {
        // On API 26+, installing needs the unknown-sources permission; without it the user is sent
        // to that settings page and nothing is installed, so update must be tapped again after
        // granting.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean isRequest = activity.getPackageManager().canRequestPackageInstalls();

            if (!isRequest) {

                if (Build.VERSION.SDK_INT >= 26) {
                    Intent settingIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + getContext().getPackageName()));
                    activity.startActivity(settingIntent);
                }
                return;
            }
        }

        Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        Uri uri;

        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileUris.getUriForFile(getContext(), apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(installIntent);
    }
}
