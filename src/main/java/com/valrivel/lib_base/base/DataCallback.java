package com.valrivel.lib_base.base;

/**
 * Callback for screens that show loaded data or an error message.
 */
public interface DataCallback {

    /**
     * 显示错误信息
     *
     * @param errmsg
     */
    public void showError(String errmsg);

    public boolean hasData();
}
