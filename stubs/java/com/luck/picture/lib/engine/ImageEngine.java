/* Stand-in for PictureSelector 2.x's ImageEngine (com.luck.picture.lib, not served on Maven Central): how the selector's screens load an image. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
