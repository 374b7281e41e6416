/*
 * Router provider taking query parameters as a single String in onQuery, with onClear taking none.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 查询过滤能力。
 */
public interface QueryService extends IProvider {
    void onQuery(String params);
    void onClear();
}
