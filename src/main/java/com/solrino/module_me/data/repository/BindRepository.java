/*
 * Declares the WeChat bind, unbind and bind-state calls, each returned as an RxJava Observable.
 */
package com.solrino.module_me.data.repository;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

public interface BindRepository {

    /**
     * 解绑微信
     */
    Observable<BaseRequestBean> unbindWeixin();


    Observable<BaseRequestBean> bindWeixin(String unionId);

    Observable<BindStatusBean> getBindState();
}
