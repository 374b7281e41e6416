/*
 * A page-number indicator for the banner that measures to a fixed 60 by 30 dp box. It draws the
 * current page number in large bold black text, followed by "/total" in smaller grey text on the
 * same baseline. The position and page count come from the inherited config. With zero or one
 * page, it keeps the super measurement and draws nothing of its own.
 */
package com.solrino.module_main.ui.view.shoukebao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.solrino.module_main.R;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class NumIndicator extends BaseIndicator {

    /**
     * Fixed pixel sizes, converted from dp once in the constructor and used both for measuring and
     * for placing the text.
     */
    private int indicatorWidth;
    private int indicatorHeight;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        indicatorWidth = (int) BannerUtils.dp2px(60);           // 指示器宽度
        indicatorHeight = (int) BannerUtils.dp2px(30);          // 指示器高度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        setMeasuredDimension(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        // 绘制当前页码数
        String text = String.valueOf(config.getCurrentPosition() + 1);
        // With the paint centre-aligned, x_text is the horizontal centre of the text, set 12 px
        // left of the box's middle.
        int x_text = indicatorWidth / 2 - 12;
        // y_text is the text baseline, placed at half the box height.
        double y_text = indicatorHeight * 0.5;                                                     // 初始化绘制坐标

        // Colour, typeface and size are set again on every draw, because the same paint is changed
        // afterwards for the total text.
        mPaint.setColor(getResources().getColor(R.color.color_text_black));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(getResources().getDimension(R.dimen.font_size_18));

        // Two-digit numbers shift another 12 px left; for example, position 9 shows "10" centred
        // at indicatorWidth/2 - 24.
        if(config.getCurrentPosition() + 1 > 9)
            x_text -= 12;

        canvas.drawText(text, x_text , (float) y_text, mPaint);                 // 绘制文本

        // 绘制总页码数
        text = "/" + count;
        // The total is centred 20 px right of the middle and drawn in grey, regular and smaller
        // text.
        x_text = indicatorWidth / 2 + 20;
        mPaint.setColor(getResources().getColor(R.color.color_text_grey));
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(getResources().getDimension(R.dimen.font_size_12));

        canvas.drawText(text, x_text , (float) y_text, mPaint);                 // 绘制文本
    }
}
