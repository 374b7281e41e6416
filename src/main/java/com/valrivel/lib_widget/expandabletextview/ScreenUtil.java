/*
 * Converts between dp and pixels using the context's display metrics, and reads the display size
 * in pixels.
 */
package com.valrivel.lib_widget.expandabletextview;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp/px conversion and screen size.
 */
public class ScreenUtil {

    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to nearest by adding 0.5 before truncation: at density 2.75, 10 dp is 27.5 px,
        // which gives 28.
        return (int) (toPixels(context, dp) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Uses the same rounding the other way: 28 px / 2.75 = 10.18, which gives 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
