/*
 * View that draws a bar whose width is the load progress as a share of its own width. The bar is
 * filled with a solid paint colour or a left-to-right gradient. Feeding page progress through
 * setWebProgress shows the bar while loading and hides it when done.
 */
package com.valrivel.lib_web.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin load-progress line across the top of a page, in one colour or a gradient; gone at 100%.
 */
public class WebProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor;
    private int endColor;
    private boolean gradient;
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden, and the first setWebProgress below 100 makes it visible.
        setVisibility(GONE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        gradient = true;
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setWebProgress(int newProgress) {
        // Clamped to 0..100: for example, -5 draws nothing, and 120 counts as done and hides the
        // bar.
        progress = Math.max(0, Math.min(100, newProgress));
        if (progress >= 100) {
            hide();
        } else {
            show();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 1080 at progress 40 gives 1080 × 40 / 100 = 432 px.
        float right = getWidth() * progress / 100f;
        // The gradient spans the full width, so a partly filled bar shows only its start-colour
        // side. A null shader leaves the plain paint colour.
        paint.setShader(gradient ? new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP) : null);
        canvas.drawRect(0, 0, right, getHeight(), paint);
    }
}
