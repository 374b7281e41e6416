/*
 * A full-size overlay that shows a status panel (an icon plus a hint text) over a page's content.
 * The panel is inflated lazily on the first show() and afterwards only toggled between VISIBLE and
 * INVISIBLE. setIcon and setHint do nothing until that first show(), because they write into child
 * views that stay null until inflation, so callers must call show() first. setOnClickListener
 * sends the listener to the panel while it is showing and to the layout itself otherwise.
 */
package com.valrivel.lib_widget.statuslayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valrivel.lib_widget.R;

/**
 * 功能简介：支持空数据、 错误页、加载页
 */
public final class PageStatusLayout extends FrameLayout {

    /**
     * Null until the first show(). Its null-ness is how every other method tells whether the panel
     * has been inflated.
     */
    private ViewGroup container;
    private ImageView iconView;
    private TextView hintView;

    public PageStatusLayout(Context context) {
        this(context, null);
    }

    public PageStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PageStatusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Clickable and focusable, so this layout takes taps and focus itself instead of leaving
        // them to views behind it.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 显示 StatusLayout
     */
    public void show() {
        // Inflation happens once; later show() calls reuse the same container.
        if (container == null) {
            inflateStatusView();
        }
        if (!isShowing()) {
            container.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏 StatusLayout
     */
    public void hide() {
        if (container != null && isShowing()) {
            // INVISIBLE rather than GONE, so the panel still takes its space in layout.
            // isShowing() reports false afterwards, and a later show() makes the panel visible
            // again without re-inflating it.
            container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * StatusLayout 显示状态
     */
    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置图标
     */
    public void setIcon(@DrawableRes int id) {
        setIcon(ContextCompat.getDrawable(getContext(), id));
    }

    public void setIcon(Drawable drawable) {
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * 设置提示文本
     */
    public void setHint(@StringRes int id) {
        setHint(getResources().getString(id));
    }

    public void setHint(CharSequence hint) {
        // A null hint is ignored and the previous text stays. An empty string is still applied and
        // clears the text.
        if (hintView != null && hint != null) {
            hintView.setText(hint);
        }
    }

    public void setHint(SpannableStringBuilder builder) {
        if (hintView != null && builder != null) {
            hintView.setText(builder);
        }
    }

    /**
     * 初始化 StatusView 视图
     */
    private void inflateStatusView() {
        // The panel is inflated against this layout with attachToRoot false so it gets layout
        // params from this parent; it is attached explicitly by addView below.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
        iconView = (ImageView) container.findViewById(R.id.iv_hint_icon);
        hintView = (TextView) container.findViewById(R.id.iv_hint_text);
        // If the inflated layout gives no background, the theme's windowBackground is used so the
        // panel draws a background over the content. The TypedArray is recycled once the drawable
        // has been read.
        if (container.getBackground() == null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            container.setBackground(typedArray.getDrawable(0));
            typedArray.recycle();
        }
        addView(container);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Routing depends on visibility at the time of the call. Called after show(), the listener
        // lands on the panel; called while hidden, it lands on this layout.
        if (isShowing()) {
            container.setOnClickListener(listener);
        } else {
            super.setOnClickListener(listener);
        }
    }

}
