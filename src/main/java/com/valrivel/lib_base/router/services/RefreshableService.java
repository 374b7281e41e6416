/*
 * Router provider pairing a no-argument onRefresh call with a boolean switch, setRefreshEnabled,
 * for the same capability.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 刷新能力。
 *
 * @see RefreshService
 */
public interface RefreshableService extends IProvider {
    void onRefresh();
    void setRefreshEnabled(boolean enabled);
}
