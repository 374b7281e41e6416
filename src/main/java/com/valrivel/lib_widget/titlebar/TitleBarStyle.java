/*
 * A getter-only contract for a title bar's look: colors, background and pressed drawables, text
 * sizes, line visibility, height and drawable, and icons. Implementations supply every value; the
 * right icon is offered both as a resource id and as a Drawable.
 */
package com.valrivel.lib_widget.titlebar;

import android.graphics.drawable.Drawable;

/**
 * 标题栏样式
 */
public interface TitleBarStyle {

    int getTitleColor();

    int getRightColor();

    int getLeftColor();

    int getLineColor();

    Drawable getBackgroundDrawable();

    Drawable getPressedDrawable();

    int getBackgroundColor();

    int getTextColor();

    int getLineHeight();

    float getRightTextSize();

    float getTitleTextSize();

    float getLeftTextSize();

    boolean isLineVisible();

    Drawable getLineDrawable();

    int getRightIconResource();

    Drawable getLeftIcon();

    Drawable getRightIcon();
}
