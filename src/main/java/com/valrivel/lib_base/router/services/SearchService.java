/*
 * Router provider receiving a search keyword as one String through onSearch.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 搜索能力。
 */
public interface SearchService extends IProvider {
    void onSearch(String keyword);
}
