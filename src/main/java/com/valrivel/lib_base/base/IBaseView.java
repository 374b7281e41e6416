/*
 * Contract between the base screens and their ViewModels; only observeUiEvents must be
 * implemented, and every other hook defaults to doing nothing.
 */
package com.valrivel.lib_base.base;

/**
 * Hooks of the MVVM screens; the defaults let an activity or fragment leave out what it does not use.
 */
public interface IBaseView {
    /**
     * 观察ViewModel的ui事件
     */
    void observeUiEvents();

    default void showLoading(String text) {
    }

    default void hideLoading() {
    }

    default void initData() {
    }

    default void initView() {
    }

    /**
     * 是否懒加载：开启时不在onViewCreated中观察ui事件
     */
    default boolean isLazyEnabled() {
        return false;
    }
}
