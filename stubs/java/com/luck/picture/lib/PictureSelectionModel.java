/* Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib, not served on Maven Central): collects the pick options and picks from the device files; crop and the custom camera are screens the device pick has no use for. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private final boolean camera;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;
    private boolean compress;
    private int minimumCompressSize = 100;
    private String compressSavePath;
    private boolean androidQTransform = true;
    private int videoMaxSecond;
    private boolean showOutTimeVideo;
    private List<LocalMedia> selectionData = new ArrayList<>();

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return imageEngine(engine);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        if (selectionMode == PictureConfig.SINGLE) {
            maxSelectNum = 1;
        }
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images under this size in KB are kept as they are. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        this.compressSavePath = path;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        this.androidQTransform = transform;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel setShowOutTimeVideo(boolean show) {
        this.showOutTimeVideo = show;
        return this;
    }

    /** The earlier picks stay selected and come back first. */
    public PictureSelectionModel selectionData(List<LocalMedia> data) {
        this.selectionData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        return this;
    }

    // Screens and devices the device pick does not have: the options are taken and left unused.
    public PictureSelectionModel isUseCustomCamera(boolean use) { return this; }

    public PictureSelectionModel isOriginalImageControl(boolean show) { return this; }

    public PictureSelectionModel isCamera(boolean show) { return this; }

    public PictureSelectionModel isEnableCrop(boolean crop) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean free) { return this; }

    public PictureSelectionModel setButtonFeatures(int features) { return this; }

    public PictureSelectionModel setOutputCameraPath(String path) { return this; }

    public PictureSelectionModel recordVideoSecond(int seconds) { return this; }

    public PictureSelectionModel setRequestedOrientation(int orientation) { return this; }

    public PictureSelectionModel isNotPreviewDownload(boolean notDownload) { return this; }

    /** Delivers the pick on the main thread: onResult with the media, onCancel when none. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<LocalMedia> result = pick(activity);
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        });
    }

    /** Delivers the pick to onActivityResult; PictureSelector.obtainMultipleResult reads it. */
    public void forResult(int requestCode) {
        PictureSelectorActivity.pending = this;
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
        }
        openExternalStringPreview(position, paths);
    }

    /** Shows the image at position full screen; a tap closes it. */
    public void openExternalStringPreview(int position, List<String> urls) {
        if (position < 0 || position >= urls.size()) {
            return;
        }
        // Only the image at position is shown, with no paging to the others in the list, unlike
        // PictureSelector's preview, which swipes through all of them.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        if (imageEngine != null) {
            imageEngine.loadImage(activity, urls.get(position), imageView);
        }
        dialog.show();
    }

    ArrayList<LocalMedia> pick(Context context) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        List<String> picked = new ArrayList<>();
        int limit = camera ? 1 : maxSelectNum;
        for (LocalMedia media : camera ? new ArrayList<LocalMedia>() : selectionData) {
            if (result.size() < limit) {
                result.add(media);
                picked.add(media.getPath());
            }
        }
        for (String path : new ArrayList<>(PictureSelector.DEVICE_FILES)) {
            if (result.size() >= limit) {
                break;
            }
            File file = new File(path);
            boolean video = isVideo(path);
            if (picked.contains(path) || !file.isFile() || (chooseMode == PictureMimeType.ofVideo()) != video) {
                continue;
            }
            LocalMedia media = new LocalMedia(path, file.length(), video ? duration(path) : 0);
            if (video && videoMaxSecond > 0 && !showOutTimeVideo && media.getDuration() > videoMaxSecond * 1000L) {
                continue;
            }
            if (androidQTransform && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Here androidQToPath is the original file path, whereas PictureSelector's Android
                // Q transform copies the file into the app's sandbox and points there.
                media.setAndroidQToPath(path);
            }
            if (compress && !video && file.length() > minimumCompressSize * 1024L) {
                compress(context, media, result.size());
            }
            result.add(media);
            picked.add(path);
        }
        return result;
    }

    private static boolean isVideo(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                || name.endsWith(".webm") || name.endsWith(".mov") || name.endsWith(".avi");
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** Re-encodes the image as JPEG into compressSavePath (or the cache folder); on failure the image stays as it is. */
    private void compress(Context context, LocalMedia media, int index) {
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
        if (bitmap == null) {
            return;
        }
        File dir = compressSavePath != null ? new File(compressSavePath) : PictureFileUtils.getDiskCacheDir(context);
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                media.setCompressPath(out.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
