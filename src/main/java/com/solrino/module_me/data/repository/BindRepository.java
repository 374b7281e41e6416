package com.solrino.module_me.data.repository;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.z;

/**
 * Account binding operations for the WeChat account.
 */
public interface BindRepository {

    /**
     * 解绑微信
     */
    z<BaseRequestBean> unbindWeixin();


    /**
     * Takes the raw unionId. Implementations may transform it before sending.
     */
    z<BaseRequestBean> bindWeixin(String unionId);

    z<BindStatusBean> getBindState();
}
