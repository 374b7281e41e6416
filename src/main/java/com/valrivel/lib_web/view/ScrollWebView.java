/*
 * X5WebView that swaps in a CacheWebViewClient. On every scroll it tells one listener whether the
 * page end or the top was reached, and then reports the raw scroll.
 */
package com.valrivel.lib_web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valrivel.lib_web.cache.CacheWebViewClient;
import com.valrivel.lib_web.util.WebViewHelper;

/**
 * X5 web view that reports its scrolling, and reaching the top or the end of the page.
 */
public class ScrollWebView extends X5WebView {

    private OnScrollChangeListener scrollListener;

    public ScrollWebView(Context context) {
        this(context, null);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new CacheWebViewClient(this, WebViewHelper.findActivity(context)));
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // Content height is in page units, so it is multiplied by the scale to get pixels. For
        // example, 2000 × 1.5 = 3000, and with a view height of 800 and a scroll of 2200 this
        // gives 3000 − 3000 = 0, which is the end. A page shorter than the view counts as the end
        // and never as the top.
        if (getContentHeight() * getScale() - (getHeight() + getWebScrollY()) <= 0) {
            scrollListener.onPageEnd(l, t, oldl, oldt);
        } else if (getWebScrollY() == 0) {
            scrollListener.onPageTop(l, t, oldl, oldt);
        }
        // Sent on every change, after any end or top call.
        scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
