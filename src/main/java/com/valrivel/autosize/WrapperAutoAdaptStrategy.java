/*
 * Decorator that surrounds the wrapped strategy with the before and after callbacks of the global
 * onAdaptListener.
 */
package com.valrivel.autosize;

import android.app.Activity;

public class WrapperAutoAdaptStrategy implements AutoAdaptStrategy {

    /**
     * 包装给定的 {@link AutoAdaptStrategy},用来感知是否完成适配
     */
    private final AutoAdaptStrategy mAutoAdaptStrategy;

    public WrapperAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        this.mAutoAdaptStrategy = autoAdaptStrategy;
    }

    @Override
    public void applyAdapt(Object target, Activity activity) {
        // The listener is read once per call, so the same instance gets both callbacks; if the
        // wrapped strategy is null, the listener is still notified before and after.
        onAdaptListener onAdaptListener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (onAdaptListener != null) {
            onAdaptListener.onAdaptBefore(target, activity);
        }

        if (mAutoAdaptStrategy != null) {
            mAutoAdaptStrategy.applyAdapt(target, activity);
        }

        if (onAdaptListener != null) {
            onAdaptListener.onAdaptAfter(target, activity);
        }
    }
}
