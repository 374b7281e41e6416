package com.valrivel.lib_base.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shared Glide request options.
 */
public class GlideConfig {
    /**
     * Keeps both the source and the transformed image in the disk cache.
     */
    public static final RequestOptions DEFAULT = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
}
