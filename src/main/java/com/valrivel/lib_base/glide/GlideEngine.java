/*
 * Adapts the picture selector's ImageEngine to Glide through one lazily made shared instance. Each
 * load is passed on to GlideLoader's plain load, which has no placeholder and no error image.
 */
package com.valrivel.lib_base.glide;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image loading of the picture selector, through Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static GlideEngine create() {
        return getInstance();
    }

    /**
     * Synchronized, so concurrent first calls still create only one engine; create() returns this
     * same instance.
     */
    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideLoader.getInstance().loadImage(context, url, imageView);
    }
}
