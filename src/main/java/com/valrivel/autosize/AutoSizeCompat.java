/*
 * Rewrites a Resources' DisplayMetrics in place so that a design size in dp spans the screen, and
 * can put back the densities recorded at start-up. Both paths read the screen size and initial
 * densities from AutoSizeConfig, so AutoSizeConfig.init must have run first.
 */
package com.valrivel.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 直接改 {@link Resources} 的 density，使设计图上 sizeInDp 长的一边正好铺满屏幕对应的一边
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        // Example: a 1080 px wide screen with a 360 dp design gives density 3.0, so 1 dp becomes 3
        // px.
        float targetDensity = screenSize / sizeInDp;
        // Keeps the user's font scale. If start-up had density 2.75 and scaledDensity 3.3 (ratio
        // 1.2), a new density of 3.0 gives scaledDensity 3.6.
        float targetScaledDensity = targetDensity * (config.getInitScaledDensity() / config.getInitDensity());
        setDensity(resources.getDisplayMetrics(), targetDensity, targetScaledDensity);
    }

    /**
     * 还原为系统原始的 density
     */
    public static void cancelAdapt(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        setDensity(resources.getDisplayMetrics(), config.getInitDensity(), config.getInitScaledDensity());
    }

    private static void setDensity(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        // density times 160 (DENSITY_DEFAULT), truncated; for example, 3.0 gives 480.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }
}
