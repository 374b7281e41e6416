/*
 * Page title that scales between minScale and full size and switches between bold and normal type,
 * in addition to its parent's color change, as its page becomes current or stops being current.
 */
package com.valrivel.lib_widget.indicator;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 缩放渐变
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float minScale = 0.75f;
    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) { // 实现颜色渐变和缩放
        super.onEnter(index, totalCount, leavePercent, leftToRight);
        // Scale rises linearly from minScale at 0 to 1 at 1. With 0.75 and leavePercent 0.5 this
        // gives 0.875.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) { // 实现颜色渐变和缩放
        super.onLeave(index, totalCount, enterPercent, leftToRight);
        // Mirrors onEnter: the scale is 1 at 0 and minScale at 1, so enterPercent 0.5 with 0.75
        // gives 0.875.
        setScaleX((minScale - 1.0f) * enterPercent  + 1.0f);
        setScaleY((minScale - 1.0f) * enterPercent  + 1.0f);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * The new value is not applied until the next onEnter or onLeave call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
