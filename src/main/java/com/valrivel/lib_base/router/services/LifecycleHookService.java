/*
 * Router provider with a single no-argument, void onInit callback.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 生命周期回调。
 */
public interface LifecycleHookService extends IProvider {
    void onInit();
}
