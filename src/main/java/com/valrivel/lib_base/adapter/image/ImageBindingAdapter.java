/*
 * Static binding helpers: image loading forwarded to the GlideLoader singleton, GONE/VISIBLE
 * toggling, and wiring a SmartRefreshLayout's refresh and load-more gestures to BindingCommands. A
 * last helper sets an image resource, treating -1 as "leave unchanged".
 */
package com.valrivel.lib_base.adapter.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valrivel.lib_base.callback.BindingCommand;
import com.valrivel.lib_base.glide.GlideLoader;

/**
 * 图片加载、控件显示及刷新监听的绑定方法
 */
public class ImageBindingAdapter {
    /**
     * Duration the short loadImage overload passes to GlideLoader.
     */
    private static final int DEFAULT_DURATION = 300;


    /**
     * 在imageview中进行图片加载
     */
    public static void loadImage(ImageView imageView, Object uri) {
        // Defaults for the short form: no placeholder, no cross-fade, error id 0 and
        // DEFAULT_DURATION; GlideLoader decides what these mean.
        ImageBindingAdapter.loadImage(imageView, uri, null, false, 0, "", DEFAULT_DURATION);
    }


    /**
     * 图片url uri；
     * 占位图placeholder；
     * 是否淡入淡出效果isCrossFade；
     * 错误占位图errorId；
     * 图片url的区域标识imageArea
     */
    public static void loadImage(ImageView imageView, Object uri, Drawable placeholder, boolean isCrossFade, int errorId, String imageArea, int duration) {
        // The load uses the ImageView's own context.
        GlideLoader.getInstance().loadImage(imageView.getContext(), imageView, imageArea, uri, placeholder, isCrossFade, errorId, duration);
    }

    public static void setVisible(View view, boolean isShow) {
        // Hidden views become GONE and give up their layout space, not INVISIBLE.
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定刷新监听事件
     */
    public static void setRefreshListeners(SmartRefreshLayout refreshLayout, final BindingCommand onRefreshCommand, final BindingCommand onLoadMoreCommand) {
        // Each call replaces both listeners on the layout; a null command makes its gesture run
        // nothing here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (onRefreshCommand != null) {
                    onRefreshCommand.run();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.run();
                }
            }
        });
    }

    public static void setImageResource(ImageView imageView, int resId) {
        // -1 leaves the current image as it is; any other value, including 0, is passed to
        // setImageResource.
        if (resId != -1) {
            imageView.setImageResource(resId);
        }
    }
}
