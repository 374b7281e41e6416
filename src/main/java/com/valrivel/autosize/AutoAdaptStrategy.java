package com.valrivel.autosize;

import android.app.Activity;

/**
 * <p>描述：自动适配策略接口</p>
 */
public interface AutoAdaptStrategy {

    /**
     * 真正进行适配，不同的 {@link AutoAdaptStrategy} 可以自行选择不同的方式进行适配
     *
     * @param target   需要适配的目标（{@link Activity} 或 Fragment）
     * @param activity 当前的 {@link Activity}
     */
    void applyAdapt(Object target, Activity activity);
}
