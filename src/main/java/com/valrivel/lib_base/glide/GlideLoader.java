/*
 * Loads images into ImageViews through Glide from one shared loader. The full loadImage builds the
 * request options: an explicit placeholder wins over a round text avatar drawn from the name, an
 * error resource wins over that avatar, and an optional cross-fade is added. The static helpers
 * narrow this down to name plus URL, and loadAvatar derives the URL from an account name at 50
 * pixels.
 */
package com.valrivel.lib_base.glide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.util.BitmapUtils;

/**
 * Loads images with Glide. Where a name is given, a round text avatar of the name stands in while
 * the image loads and when it fails.
 */
public class GlideLoader {
    /**
     * Edge size in pixels requested for account avatars.
     */
    private static final int AVATAR_SIZE = 50;
    private static final GlideLoader instance = new GlideLoader();

    public static GlideLoader getInstance() {
        return instance;
    }

    /**
     * @param name text of the stand-in avatar, or empty for none
     */
    public void loadImage(Context context, ImageView imageView, String name, Object uri, Drawable placeholder,
                          boolean crossFade, int errorId, int duration) {
        // The text avatar is drawn on every call that has a name, before Glide starts, even when
        // the image later loads at once.
        Drawable avatar = TextUtils.isEmpty(name) ? null
                : new BitmapDrawable(context.getResources(), BitmapUtils.createAvatar(context, name));
        // With neither a placeholder nor a name, the placeholder is null and the view shows
        // nothing while loading.
        RequestOptions options = new RequestOptions().placeholder(placeholder != null ? placeholder : avatar);
        // An errorId of 0 means no error resource, so the text avatar, if any, is shown on
        // failure.
        if (errorId != 0) {
            options = options.error(errorId);
        } else if (avatar != null) {
            options = options.error(avatar);
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(uri).apply(options);
        if (crossFade) {
            // duration is the cross-fade length in milliseconds and is ignored when crossFade is
            // false.
            request = request.transition(DrawableTransitionOptions.withCrossFade(duration));
        }
        request.into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String name, String url, ImageView imageView) {
        // No placeholder and no cross-fade; the name's avatar serves as both placeholder and error
        // image.
        getInstance().loadImage(context, imageView, name, url, null, false, 0, 0);
    }

    public static void loadAvatar(Context context, String name, String url, ImageView imageView) {
        loadImage(context, name, url, imageView);
    }

    /**
     * The avatar of the account userName, with realName as its stand-in.
     */
    public static void loadAvatar(String userName, String realName, ImageView imageView) {
        // The Glide context is taken from the view, so the view must already have one.
        loadImage(imageView.getContext(), realName, ImageUrlProvideConstant.getBaseAvaTarUrl(userName, AVATAR_SIZE), imageView);
    }
}
