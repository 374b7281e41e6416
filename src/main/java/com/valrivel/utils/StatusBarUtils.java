/*
 * Static helpers for an activity's status bar: its color, light or dark icons, whether content
 * draws behind it, and padding a view so it clears the bar. addStatusBarPadding remembers padded
 * views in a weak set, so repeated calls do not add the height twice.
 */
package com.valrivel.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The system paints the bar color only when it draws bar backgrounds and the translucent
        // flag is off, so both flags are set before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons on a light bar when light is true.
     */
    public static void setLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-bar bit is toggled and the other visibility flags are kept, so a
            // full-screen layout set by setTranslucent survives.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Lays the content out under a transparent status bar, or back below it.
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        View decor = activity.getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(translucent ? flags | layoutFlags : flags & ~layoutFlags);
        if (translucent) {
            // Color 0 is fully transparent, so content laid out beneath the bar shows through.
            // Turning translucency off leaves the color as it was.
            setStatusBarColor(activity, 0);
        }
    }

    /**
     * Pads the view's top by the status bar height (a fixed height grows with it), once per view.
     */
    public static void addStatusBarPadding(View view) {
        if (!PADDED.add(view)) {
            return;
        }
        int height = getStatusBarHeight(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A fixed 48px height with a 24px bar becomes 72px, so the added padding does not squeeze
        // the content. wrap_content and match_parent are negative values and are skipped.
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Weak keys let padded views be garbage-collected; the set only stops the same view from being
     * padded twice.
     */
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<>());

    private static int getStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }
}
