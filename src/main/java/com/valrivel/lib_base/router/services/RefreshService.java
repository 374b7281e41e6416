/*
 * Router provider declaring one no-argument, void refresh method.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 刷新能力。
 */
public interface RefreshService extends IProvider {
    void refresh();
}
