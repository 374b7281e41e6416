/*
 * Singleton source for column, teacher and combined data from the centeryf_url host. Construction
 * registers a fixed host under that key before creating the Retrofit proxy, and each call forwards
 * straight to CenterApi with no credential check or error handling of its own.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.ColumnInfosResult;
import com.solrino.module_main.bean.TeacherInfoResult;
import com.solrino.module_main.api.CenterApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class CenterRepository extends BaseNetworkClient implements CenterSource {
    private static volatile CenterRepository instance;
    CenterApi api;

    private CenterRepository() {
        // The host is registered before the proxy is built; setBaseUrl writes to the centeryf_url
        // key, the same key MainApiManager registers, so both classes depend on whichever value is
        // current.
        setBaseUrl("http://content.example");
        api = RetrofitClient.create(CenterApi.class);
    }

    public static CenterRepository getInstance() {
        if (instance == null) {
            synchronized (CenterRepository.class) {
                if (instance == null) {
                    instance = new CenterRepository();
                }
            }
        }
        return instance;
    }



    @Override
    public void setBaseUrl(String url) {
        RetrofitClient.putDomain("centeryf_url", url);
    }


    @Override
    public Observable<ColumnInfosResult> getColumns() {
        // Only getColumns logs, which marks when the column request Observable is built.
        Logger2.log("columnInfosResult:getColumnList");
        return api.getColumns();
    }

    @Override
    public Observable<TeacherInfoResult> getTeacherInfo() {
        return api.getUserInfo();
    }
    @Override
    public Observable<ResponseBody> getAllInfo() {
        return api.getAllInfo();
    }

    @Override
    public boolean hasData() {
        return true;
    }

}
