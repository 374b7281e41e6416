/*
 * Opens the PictureSelector picker for images based on a JSON parameter object and returns the
 * chosen files as a JSON array of local paths. chooseImage reads count, sizeType, sourceType and
 * isCrop, opens either the camera alone or the gallery, and sets the compression, crop and output
 * options. On a result it picks one path per item, from the cropped, compressed or original copy.
 * The callback then receives either onChosen or onCancel2.
 */
package com.solrino.module_web.media;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valrivel.lib_base.config.FileCacheConfig;
import com.valrivel.lib_base.glide.GlideEngine;
import com.valrivel.lib_web.util.WebLog;
import com.valrivel.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageChooser {
    Activity activity;
    private final ImageChooseCallback callback;
    public static final String CAMERA_SOURCE = "camera";
    public static final String ALBUM_SOURCE = "album";

    public ImageChooser(Activity activity, ImageChooseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void chooseImage(JSONObject params) {
        // Defaults to one image when count is absent.
        int maxCount = params.optInt("count", 1);
        String sizeType = params.optString("sizeType");
        // optString returns "" for a missing key, so the contains checks below find no source.
        String sourceType = params.optString("sourceType");

        //单选是否直接选择照片/拍摄
        boolean singleAndAutomatic = !TextUtils.isEmpty(sourceType) && sourceType.contains("camera") && !sourceType.contains("album");
        // Example: "camera" opens the camera directly, while "album", "camera,album" or an empty
        // value opens the gallery.
        PictureSelectionModel chooser = singleAndAutomatic ? PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()) : PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());

        boolean cameraButtonVisible = sourceType.contains("camera") && sourceType.contains("album"); //是否需要相机图标
        chooser.imageEngine(GlideEngine.getInstance())
                .maxSelectNum(maxCount)
                .isUseCustomCamera(false)
                .isOriginalImageControl(TextUtils.isEmpty(sizeType) || sizeType.contains("original"))
                .isCamera(TextUtils.isEmpty(sizeType) || cameraButtonVisible)
                .isEnableCrop(params.optString("isCrop").contains("1"))
                .freeStyleCropEnabled(true)
                .setOutputCameraPath(FileCacheConfig.getImageCachePath(activity))
                .compressSavePath(FileCacheConfig.getImageCachePath(activity))
                .isCompress(true)
                .isAndroidQTransform(true)
                .videoMaxSecond(300)
                .setButtonFeatures(257)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia image = result.get(i);
                            String path;
                            boolean isCompressAndOrigin = false, isCompressdAndOriginImage = false;
                            // Path priority: a crop without compression uses the crop path, and
                            // any compressed image uses the compressed path. Otherwise it takes
                            // the Android Q copy, then the real path, then on Android Q and later
                            // a path resolved from the content URI, and finally the raw path.
                            if (image.isCompressed() || (image.isCut() && image.isCompressed())) {
                                isCompressAndOrigin = true;
                            }
                            if (image.isCut() && !image.isCompressed()) {
                                // 裁剪过
                                isCompressdAndOriginImage = true;
                            }
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = isCompressdAndOriginImage ? image.getCutPath() : isCompressAndOrigin ? image.getCompressPath() :
                                    (!TextUtils.isEmpty(image.getAndroidQToPath())) ? image.getAndroidQToPath()
                                            : (!TextUtils.isEmpty(image.getRealPath())) ? image.getRealPath()
                                            :
                                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ?
                                                    PictureFileUtils.getPath(activity, Uri.parse(image.getPath()))
                                                    : image.getPath();
                            paths.add(path);
                        }
                        // The callback is called without a null check, so the constructor must be
                        // given a non-null callback.
                        callback.onChosen(JsonUtils.toJson(paths));
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel2();
                        WebLog.error("chooseImage onCancel");
                    }
                });
    }

    public interface ImageChooseCallback {
        void onChosen(String imagePaths);
        void onCancel2();
    }
}
