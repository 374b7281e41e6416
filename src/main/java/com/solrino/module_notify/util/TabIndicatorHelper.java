/*
 * Builds the tab strip for a ViewPager. bind gives the MagicIndicator a CommonNavigator whose
 * adapter makes one color-changing title for each entry of titles, plus a line under the selected
 * title. It then links indicator and pager so each follows the other's page changes. The adapter
 * keeps the titles list itself and reads it for the count and each title, so the list's size and
 * order must match the pager's pages.
 */
package com.solrino.module_notify.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.solrino.module_notify.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/**
 * One tab title per pager page on a MagicIndicator; a tap on a title turns to its page.
 */
public class TabIndicatorHelper {

    public static void bind(Context context, MagicIndicator indicator, final ViewPager viewPager, final List<String> titles) {
        // Looked up once and shared by the selected title color and the indicator line, so both
        // follow the same color resource.
        final int linkColor = ContextCompat.getColor(context, R.color.color_link);
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles use this fixed ARGB color, and the title view blends between
                // it and linkColor while the pager scrolls.
                titleView.setNormalColor(0xFF666666);
                titleView.setSelectedColor(linkColor);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured separately for each title, so tapping the third title
                        // (index 2) turns the pager to page 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title's text rather than the
                // whole tab.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setColors(linkColor);
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // This forwards the pager's scroll and page-selection events to the indicator. Without it,
        // the line and the title colors would not follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
