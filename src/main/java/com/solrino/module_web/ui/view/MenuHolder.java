/*
 * Holds the title bar views, found once from a root view. The getters for the root, back button,
 * more text and more icon throw a RuntimeException when that view is missing from the layout. The
 * title and close getters return null instead.
 */
package com.solrino.module_web.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.module_web.R;

/**
 * 菜单视图
 */
public class MenuHolder {

    View rootView;
    View backButton;
    View closeButton;
    TextView titleView;
    TextView moreText;
    ImageView moreIcon;

    /**
     * The lookups run only here, so views added to rootView later are never picked up.
     */
    public MenuHolder(View rootView){
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.rl_menu_back);
        closeButton = rootView.findViewById(R.id.rl_menu_close);
        titleView = rootView.findViewById(R.id.tv_menu_title);
        moreIcon = rootView.findViewById(R.id.iv_menu_more);
        moreText = rootView.findViewById(R.id.tv_menu_more);
    }

    public View getRootView() {
        ensureExists(rootView);
        return rootView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBackButton() {
        ensureExists(backButton);
        return backButton;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public TextView getMoreText() {
        ensureExists(moreText);
        return moreText;
    }

    public ImageView getMoreIcon() {
        ensureExists(moreIcon);
        return moreIcon;
    }

    private void ensureExists(View view){
        if(view == null){
            throw new RuntimeException("缺少标题栏布局");
        }
    }
}
