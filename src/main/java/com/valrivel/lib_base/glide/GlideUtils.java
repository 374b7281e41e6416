/*
 * Static wrapper over Glide: most methods pass their arguments straight to the matching Glide
 * static call and return its result unchanged. The with overloads differ only in the scope they
 * hand to Glide.with, and each casts the returned manager to GlideRequests. clearMemory takes no
 * context and uses the application instance instead. The private constructor keeps the class from
 * being instantiated.
 */
package com.valrivel.lib_base.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.valrivel.lib_base.base.BaseApplication;

import java.io.File;

public final class GlideUtils {

    private GlideUtils() {
    }

    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    @Deprecated
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    public static void initGlide(Context context, GlideBuilder builder) {
        Glide.init(context, builder);
    }

    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * Uses BaseApplication's instance rather than a caller context, so it can run without an
     * Activity; Glide expects clearMemory on the main thread.
     */
    public static void clearMemory() {
        Glide.get(BaseApplication.getInstance()).clearMemory();
    }

    /**
     * The cast only succeeds when Glide.with returns a GlideRequests instance; any other
     * RequestManager type would throw ClassCastException here.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests)Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests)Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests)Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests)Glide.with(fragment);
    }

    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests)Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests)Glide.with(view);
    }
}
