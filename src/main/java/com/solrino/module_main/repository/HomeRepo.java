/*
 * Contract for the four home-screen queries, each returned as an Observable of its result bean;
 * getRecommend corresponds to the public resource info endpoint in the implementation.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RecommentResult;
import com.solrino.module_main.bean.ShoukebaoResult;
import com.valrivel.lib_base.base.DataCallback;

import io.reactivex.Observable;

public interface HomeRepo extends DataCallback {
    Observable<RecommentResult> getRecommend();

    Observable<ShoukebaoResult> getClassHourPack();

    Observable<PicInfoList> getPicInfoList();

    Observable<AppInfo> getAppInfo();
}
