/*
 * LinearLayout that drops to half opacity when a touch goes down and returns to full opacity on
 * any other touch action. Event handling itself is left to the parent class.
 */
package com.solrino.area.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 点击时改变透明度
 */
public class AlterOpacityLayout extends LinearLayout {
    public AlterOpacityLayout(Context context) {
        super(context);
    }

    public AlterOpacityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlterOpacityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setAlpha(0.5f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            // The default branch also catches moves, so dragging after the press restores full
            // opacity. Returning the super result leaves click handling unchanged.
            default: {
                setAlpha(1.0f);
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
