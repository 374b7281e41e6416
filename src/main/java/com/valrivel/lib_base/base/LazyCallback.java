package com.valrivel.lib_base.base;

/**
 * Hooks a fragment implements; BaseFragment supplies empty ones.
 */
public interface LazyCallback {
    public void onMessage(String event);

    public void initListener();

    public void initView();

    public void initData();

    public void onRetry();
}
