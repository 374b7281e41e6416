/*
 * Draws a banner page indicator: the current page is a rounded rectangle of the selected width,
 * and every other page is a circle whose diameter is the normal width. Shapes are laid out left to
 * right with a fixed gap between them. Sizes, colours, radius and current position all come from
 * the inherited config.
 */
package com.solrino.module_main.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class RoundIndicator extends BaseIndicator {

    RectF rect = new RectF();

    public RoundIndicator(Context context) {
        this(context, null);
    }

    public RoundIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With zero or one page, the measurement from super is kept and nothing is drawn.
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // Total width is one selected slot plus count-1 normal slots and count-1 gaps. For
        // example, 3 pages with gap 10, normal 8 and selected 20 give 10*2 + 8*2 + 20 = 56.
        int width = config.getIndicatorSpace() * (count - 1) + config.getNormalWidth() * (count - 1) + config.getSelectedWidth();
        int height = config.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // left is the running x of the next shape. Each iteration advances it by that shape's
        // width plus the gap, which matches the sum used in onMeasure.
        double left = 0;
        int width = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            if (config.getCurrentPosition() == i) {
                rect.set((float) left, 0, (float) (left + width), config.getHeight());
                //下一个rect的左侧位置
                left += (width + config.getIndicatorSpace());
                canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);
            } else {
                //绘制其他
                float radius = width / 2f;
                canvas.drawCircle((float) (radius + left), config.getHeight() / 2f, radius, mPaint);
                //下一个rect的左侧位置
                left += (width + config.getIndicatorSpace());
            }
        }
    }
}
