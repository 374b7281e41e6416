/*
 * Contract for version and config requests where the caller supplies both the Authorization value
 * and the request body; getConfig2 returns the raw response.
 */
package com.solrino.module_main.repository;

import com.valrivel.lib_base.bean.ViewVersionBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface VersionRepo {
    Observable<ViewVersionBean> getVersion(String authorization, RequestBody body);

    Observable<ResponseBody> getConfig2(String authorization, RequestBody body);
}
