package com.valrivel.lib_base.glide;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GeneratedGlideModle extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returns Glide's default behaviour unchanged.
        return super.isManifestParsingEnabled();
    }



    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 200 * 1024 * 1024 = 209,715,200 bytes (200 MiB), which still fits in an int before the
        // widening cast. Images go to "<external cache>/glide", or "<internal cache>/glide" when
        // external storage is unavailable.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir.getAbsolutePath() + "/glide", (long)   (200 * 1024*1024)));
    }
}
