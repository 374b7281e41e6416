/*
 * A banner indicator that only supplies the three standard view constructors, with all measuring
 * and drawing inherited unchanged from BaseIndicator.
 */
package com.solrino.module_main.ui.view.shoukebao;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class ShoukebaoIndicator extends BaseIndicator {

    public ShoukebaoIndicator(Context context) {
        this(context, null);
    }

    public ShoukebaoIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoukebaoIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
