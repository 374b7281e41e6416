/*
 * Router provider with paired no-argument onStart and onStop callbacks, neither returning a value.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 页面生命周期钩子能力。
 */
public interface PageLifecycleService extends IProvider {
    void onStart();
    void onStop();
}
