/*
 * Default-method mixin for pages that own a PageStatusLayout. The implementer supplies only
 * initViewModel(), and each default fetches the layout through it on every call. The defaults then
 * show a loading, empty, error or custom state by calling show() first and then setting the icon,
 * the hint and the click listener. Only hideStatus() tolerates a null layout; the other defaults
 * dereference it directly.
 */
package com.valrivel.lib_widget.statuslayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valrivel.lib_widget.R;

/**
 * 页面状态监听器
 */
public interface StatusLayoutListener {

    /**
     * 显示 加载中 状态
     */
    default void showLoading() {
        // Loading is shown through showAnimation with a raw resource id.
        showAnimation(R.raw.loading);
    }

    /**
     * 显示动画
     */
    default void showAnimation(@RawRes int rawId) {
        PageStatusLayout statusLayout = initViewModel();
        // 显示当前的布局
        statusLayout.show();
        // show() has already inflated the panel, so this empty, non-null hint does reach the text
        // view and clears it. The icon is left as it was.
        statusLayout.setHint("");
        // Because show() ran first, isShowing() is true and this null clears the panel's listener
        // rather than the layout's own.
        statusLayout.setOnClickListener(null);
    }

    /**
     * 隐藏 StatusLayout
     */
    default void hideStatus() {
        PageStatusLayout statusLayout = initViewModel();
        // This is the one default that checks for a null layout; calling it before any state was
        // shown does nothing.
        if (statusLayout != null && statusLayout.isShowing()) {
            statusLayout.hide();
        }
    }

    /**
     * 显示 空提示 状态
     */
    default void showEmpty() {
        showResourceStatus(R.drawable.widget_hint_empty_ic, R.string.hint_layout_no_data, null);
    }

    /**
     * 显示 错误提示 状态
     */
    default void showError(View.OnClickListener listener) {
        // Offline is checked first. With no active network, or one that is not connected, the
        // network icon and hint are shown and the method returns. Otherwise the error icon is
        // shown with a partly colored hint.
        Context context = initViewModel().getContext();
        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        // If ConnectivityManager is unavailable, the connectivity check is skipped and the colored
        // error hint is shown instead.
        if (manager != null) {
            // 当前没有连接网络
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // 显示 NoNetworkView 视图
                showResourceStatus(R.drawable.widget_hint_network_ic, R.string.hint_layout_error_network, listener);
                return;
            }
        }
        // The span covers indices 5 through length-1, so the hint string needs at least 5
        // characters. For example, a 12-character string has indices 5 to 11 colored with
        // R.color.color_link.
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.hint_layout_error_network));
        // 从第 5 个字符起到末尾标为链接颜色
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_link)), 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showStatusSpanned(R.drawable.widget_hint_error_ic, builder, listener);
    }

    /**
     * 显示自定提示状态
     */
    default void showResourceStatus(@DrawableRes int resId, @StringRes int hintId, View.OnClickListener listener) {
        // Resource ids are resolved with the layout's own context, then passed to
        // showStatusContent.
        Context context = initViewModel().getContext();
        showStatusContent(ContextCompat.getDrawable(context, resId), context.getString(hintId), listener);
    }

    default void showStatusText(@DrawableRes int resId, String text, View.OnClickListener listener) {
        Context context = initViewModel().getContext();
        showStatusContent(ContextCompat.getDrawable(context, resId), text, listener);
    }

    default void showStatusSpanned(@DrawableRes int resId, SpannableStringBuilder builder, View.OnClickListener listener) {
        Context context = initViewModel().getContext();
        showSpannedContent(ContextCompat.getDrawable(context, resId), builder, listener);
    }

    /**
     * 页面状态布局
     */
    PageStatusLayout initViewModel();

    /**
     * 重试（页面按需实现）
     */
    default void onRetry() {
    }

    /**
     * 显示状态布局
     *
     * @param drawable      图标对象
     * @param hint          提示文本
     * @param clickListener 点击监听器
     */
    default void showStatusContent(Drawable drawable, CharSequence hint, View.OnClickListener clickListener) {
        // The order matters. show() must come first because the setters do nothing before
        // inflation, and the listener goes to the panel only while it is visible.
        PageStatusLayout statusLayout = initViewModel();
        // 显示当前的布局
        statusLayout.show();
        statusLayout.setIcon(drawable);
        // A null hint keeps the text from the previous state.
        statusLayout.setHint(hint);
        statusLayout.setOnClickListener(clickListener);
    }

    /**
     * 显示状态布局
     *
     * @param drawable      图标对象
     * @param hint          提示文本
     * @param clickListener 点击监听器
     */
    default void showSpannedContent(Drawable drawable, SpannableStringBuilder hint, View.OnClickListener clickListener) {
        PageStatusLayout statusLayout = initViewModel();
        // 显示当前的布局
        statusLayout.show();
        statusLayout.setIcon(drawable);
        // Resolves to the SpannableStringBuilder overload because of the static type. A null
        // builder leaves the previous text.
        statusLayout.setHint(hint);
        statusLayout.setOnClickListener(clickListener);
    }
}
