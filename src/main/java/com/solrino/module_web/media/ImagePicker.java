/*
 * Opens a capture screen through the scan builder with vibration on, and passes any non-null
 * result string to the listener as the picked path. A null result produces no listener call at
 * all.
 */
package com.solrino.module_web.media;

import android.app.Activity;

public class ImagePicker {

    public void pickImage(Activity activity, ImagePickListener listener) {
        com.ailiwean.core.ui.ScanBuilder.with(activity).setVibrate(true).forResult(new com.ailiwean.core.ScanCallback() {
            @Override
            public void onResult(String url) {
                if (url != null) {
                    listener.onImagePicked(url);
                }
            }
        });
    }

    public interface ImagePickListener {

        void onImagePicked(String imagePath);

        void onImagePickFailed(String reason);
    }
}
