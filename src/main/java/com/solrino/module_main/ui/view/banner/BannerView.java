/*
 * Wraps the Banner carousel with one setup call that links a lifecycle, sets the data, installs
 * the image adapter and attaches a dot indicator, so a screen only needs to hand over its list of
 * BannerItem objects.
 */
package com.solrino.module_main.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.solrino.module_main.R;
import com.solrino.module_main.ui.view.indicator.RoundIndicator;
import com.youth.banner.Banner;

import java.util.List;

public class BannerView extends Banner {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupBanner(Context context, LifecycleOwner lifecycleOwner, List<BannerItem> dataList) {
        // A null owner is allowed and simply skips registering the banner's lifecycle observer.
        if (lifecycleOwner != null) {
            addBannerLifecycleObserver(lifecycleOwner);
        }
        setDatas(dataList);
        // The adapter gets the same list and the caller's context, which it needs for loading URL
        // items.
        BannerImgAdapter adapter = new BannerImgAdapter(dataList, context);
        setAdapter(adapter);

        RoundIndicator indicator = new RoundIndicator(context);
        // The selected dot is drawn 16 wide against 8 for the others, all 8 high, grey for normal
        // pages and white for the current one.
        indicator.getIndicatorConfig()
                .setSelectedWidth(16)
                .setHeight(8)
                .setNormalWidth(8)
                .setNormalColor(ContextCompat.getColor(context, R.color.grey))
                .setSelectedColor(ContextCompat.getColor(context, R.color.white));
        setIndicator(indicator);
    }
}
