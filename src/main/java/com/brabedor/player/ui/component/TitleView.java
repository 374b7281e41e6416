/*
 * Adds nothing to TitleViewParent. Its three constructors pass their arguments straight through,
 * so the view can be built in code or from XML with attributes and a default style.
 */
package com.brabedor.player.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.brabedor.player.custom.parent.TitleViewParent;

/**
 * Title bar of the teacher and generic players: back, title, more, clock and battery, as the parent
 * screen's TitleViewParent shows them.
 */
public class TitleView extends TitleViewParent {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
