/*
 * Lets a caller record a new video or pick one from the gallery through PictureSelector, and
 * reports each result to a VideoCallback as a JSON string. The JSON holds type, size, path,
 * duration in seconds and a cover image path. recordVideo and chooseVideo differ only in how the
 * selector is configured. Both resolve the usable file path the same way and both call
 * getVideoCover, which makes a thumbnail and saves it as a JPEG in the web image directory. The
 * constructor's activity is used to start the selector, to resolve paths and to find the storage
 * directory.
 */
package com.solrino.module_web.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valrivel.lib_base.glide.GlideEngine;
import com.valrivel.lib_web.util.ImageStorage;
import com.valrivel.lib_web.util.WebLog;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制视频
 */
public class VideoRecorder {

    Activity activity;

    /**
     * Receives one onResult per returned media item, or one onCancel. The value "" is passed when
     * building an item's JSON throws.
     */
    private final VideoCallback callback;

    public VideoRecorder(Activity activity, VideoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The "time" argument caps the recording length in seconds; missing or empty means 300 (5 *
     * 60). A non-numeric value makes Integer.parseInt throw NumberFormatException before the
     * camera opens. A null args throws NullPointerException.
     */
    public void recordVideo(JSONObject args) {
        String time = args.optString("time");
        // Opens the camera in video-only mode with compression and the Android Q path copy turned
        // on, and uses the record-only button state.
        PictureSelector.create(this.activity).openCamera(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.getInstance())
                .isUseCustomCamera(false)
                .isCompress(true)
                .isAndroidQTransform(true)
                .recordVideoSecond(TextUtils.isEmpty(time) ? 5 * 60 : Integer.parseInt(time))
                .setShowOutTimeVideo(true)
                .setButtonFeatures(CustomCameraView.BUTTON_STATE_ONLY_RECORDER)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // Each item produces its own callback call, so a list of several items
                        // calls onResult several times.
                        for (int i = 0; i < list.size(); i++) {
                            LocalMedia media = list.get(i);
                            String path;
                            // Paths are chosen in this order. First, the cut path if the item was
                            // cut but not compressed. Next, the compressed path if it was
                            // compressed. Then the first non-empty of the Android Q copy path and
                            // the real path. Last, the raw path, which on Q and above is parsed as
                            // a Uri and resolved by PictureFileUtils.
                            boolean isCompress = media.isCompressed() || (media.isCut() && media.isCompressed());
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (isCompress) {
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                    path = media.getAndroidQToPath();
                                } else if (!TextUtils.isEmpty(media.getRealPath())) {
                                    path = media.getRealPath();
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        path = PictureFileUtils.getPath(activity, Uri.parse(media.getPath()));
                                    } else {
                                        path = media.getPath();
                                    }
                                }
                            }
                            JSONObject object = new JSONObject();
                            try {
                                object.put("type", "mp4");
                                object.put("size", media.getSize());
                                object.put("path", path);
                                // The cast applies before the division, so the millisecond
                                // duration is narrowed to int and then divided with truncation;
                                // 65400 gives 65.
                                object.put("time", (int)media.getDuration()/1000);
                                // A cover is generated and saved once for each item before its
                                // result is sent.
                                object.put("cover", getVideoCover(path));
                                // If any put throws, the callback receives "" instead of partial
                                // JSON for that item.
                                callback.onResult(object.toString());
                                WebLog.error("recordVideo onResult-->" + object.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onResult("");
                                WebLog.error("recordVideo Exception-->" + (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // The cancel is passed to the callback once, with no data.
                        callback.onCancel();
                        WebLog.error("recordVideo onCancel");
                    }
                });
    }

    /**
     * Parses "time" the same way as recordVideo, but here it sets the maximum selectable video
     * length. The gallery is single-select, with its camera entry hidden and the Android Q copy
     * off.
     */
    public void chooseVideo(JSONObject args) {
        String time = args.optString("time");

        PictureSelector.create(this.activity).openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.getInstance())
                .videoMaxSecond(TextUtils.isEmpty(time) ? 5 * 60 : Integer.parseInt(time))
                .setShowOutTimeVideo(false)
                .isAndroidQTransform(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // Result handling is the same as in recordVideo, including the log text,
                        // so any change to the path or JSON rules must be made in both.
                        for (int i = 0; i < list.size(); i++) {
                            LocalMedia media = list.get(i);
                            String path;
                            boolean isCompress = media.isCompressed() || (media.isCut() && media.isCompressed());
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (isCompress) {
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                    path = media.getAndroidQToPath();
                                } else if (!TextUtils.isEmpty(media.getRealPath())) {
                                    path = media.getRealPath();
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        path = PictureFileUtils.getPath(activity, Uri.parse(media.getPath()));
                                    } else {
                                        path = media.getPath();
                                    }
                                }
                            }
                            JSONObject object = new JSONObject();
                            try {
                                object.put("type", "mp4");
                                object.put("size", media.getSize());
                                object.put("path", path);
                                object.put("time", (int)media.getDuration()/1000);
                                object.put("cover", getVideoCover(path));
                                callback.onResult(object.toString());
                                WebLog.error("recordVideo onResult-->" + object.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onResult("");
                                WebLog.error("recordVideo Exception-->" + (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                        WebLog.error("recordVideo onCancel");
                    }
                });
    }


    /**
     * 获取视频的封面
     */
    @SneakyThrows
    public String getVideoCover(String videoPath) {
        // First tries the platform thumbnail at MINI_KIND size. Only when that returns null does
        // it read a representative frame with MediaMetadataRetriever. Because of @SneakyThrows,
        // any checked exception from this method reaches callers unchecked and bypasses their
        // JSONException catch.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
            //的接口，用于从输入的媒体文件中取得帧和元数据；
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                //根据文件路径获取缩略图
                mmr.setDataSource(videoPath);
                // 从时间位置获取frame并返回，该方法最为关键
                bitmap = mmr.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                // An invalid path is only printed. bitmap then stays null and is still passed to
                // saveBitmap.
                e.printStackTrace();
            } finally {
                //每次使用完MediaMetadataRetriever这个类之后，最好调用release()方法，这是一个很好的习惯
                mmr.release();
            }
        }

        // Each call saves under a new random UUID name with a .jpg suffix, so every call creates a
        // new file. The string saveBitmap returns becomes the cover value.
        return ImageStorage.saveBitmap(bitmap, ImageStorage.getWebImageDir(activity),
                ImageStorage.randomUuid() + ".jpg");
    }

    /**
     * Both methods report through this one interface. Results are JSON text, and "" signals that
     * building the JSON failed.
     */
    public interface VideoCallback {

        void onCancel();

        void onResult(String data);
    }
}
