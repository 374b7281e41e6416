/*
 * A header view that inflates its fixed resource layout into itself on construction and adds no
 * behaviour beyond that layout.
 */
package com.solrino.module_main.ui.view.recoment_resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.solrino.module_main.R;

public class RecomentResourceHeaderView extends RelativeLayout {

    public RecomentResourceHeaderView(Context context) {
        this(context, null);
    }

    public RecomentResourceHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecomentResourceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors chain here, so the layout is inflated once whichever constructor is
     * used. The four-argument RelativeLayout constructor requires API 21 or later.
     */
    public RecomentResourceHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_recoment_resource_view, this, true);
    }

}
