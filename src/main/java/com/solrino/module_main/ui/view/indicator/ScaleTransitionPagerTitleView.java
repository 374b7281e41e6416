/*
 * A pager tab title that scales between minScale and full size as it is entered or left, on top of
 * its base colour transition. It switches to bold on enter and back to normal on leave.
 */
package com.solrino.module_main.ui.view.indicator;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private double minScale = 0.88;           // 最小缩放值 0~1, 1代表不变

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    // 进入这个页面后的 动画百分比
    @Override
    public void onEnter(int index, int totalCount, float enterPercent,
                  boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly from minScale to 1 as enterPercent goes from 0 to 1; with 0.88 and
        // 0.5 this gives 0.88 + 0.12*0.5 = 0.94.
        setScaleX((float) (minScale + (1.0 - minScale) * enterPercent));
        setScaleY((float) (minScale + (1.0 - minScale) * enterPercent));

        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // 离开这个页面后的 动画百分比
    @Override
    public void onLeave(int index, int totalCount, float leavePercent,
                  boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: scale falls from 1 to minScale as leavePercent rises. For example,
        // 0.5 gives -0.12*0.5 + 1 = 0.94, and 1 gives 0.88.
        setScaleX((float) ((minScale - 1.0) * leavePercent + 1.0));
        setScaleY((float) ((minScale - 1.0) * leavePercent + 1.0));

        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public double getMinScale() {
        return minScale;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }
}
