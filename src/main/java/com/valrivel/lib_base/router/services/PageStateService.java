/*
 * Router provider declaring one no-argument, void onPageShow callback.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 页面展示状态。
 */
public interface PageStateService extends IProvider {
    void onPageShow();
}
