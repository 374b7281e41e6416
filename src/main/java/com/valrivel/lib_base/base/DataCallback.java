package com.valrivel.lib_base.base;

/**
 * A data source: the host it loads from and whether it has data.
 */
public interface DataCallback {

    /**
     * 设置数据源的域名
     *
     * @param url
     */
    public void setBaseUrl(String url);

    public boolean hasData();
}
