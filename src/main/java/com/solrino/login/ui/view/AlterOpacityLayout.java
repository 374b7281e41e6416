/*
 * A LinearLayout that dims itself to half opacity while a touch is held on it and returns to full
 * opacity when the touch ends, is cancelled or falls outside.
 */
package com.solrino.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AlterOpacityLayout extends LinearLayout {
    public AlterOpacityLayout(Context context) {
        super(context);
    }

    public AlterOpacityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlterOpacityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setAlpha(1.0f);
                break;

        }
        // The base class still handles every event, so its return value decides whether later
        // events of the gesture reach this view; ACTION_MOVE and other actions leave alpha
        // unchanged.
        return super.onTouchEvent(event);
    }

}
