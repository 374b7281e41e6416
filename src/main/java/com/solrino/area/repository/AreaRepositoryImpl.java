/*
 * Provides area lists and area domains from AreaApi through RetrofitClient, and stores the domain
 * the user chooses. getInstance lazily creates one shared instance. The constructor registers the
 * "national_portal_url" address from AppConfig before any query is made. saveDomain stamps the
 * domain with the current time, saves it as JSON under "sp_domain_detail", and registers its
 * portal address as "portal_url".
 */
package com.solrino.area.repository;

import com.solrino.area.api.AreaApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.utils.DateUtil2;
import com.valrivel.utils.JsonUtils;

import io.reactivex.Observable;

public class AreaRepositoryImpl extends BaseNetworkClient implements AreaRepository {

    private static AreaRepositoryImpl instance;

    /**
     * Synchronized, so concurrent first calls create only one shared instance; the public
     * constructor can still create others, and each one registers the address again.
     */
    public static synchronized AreaRepositoryImpl getInstance() {
        if (instance == null)
            instance = new AreaRepositoryImpl();
        return instance;
    }

    public AreaRepositoryImpl() {
        // 注册全国门户服务地址
        RetrofitClient.putDomain(
                "national_portal_url",
                AppConfig.getInstance().getConfig().getCenterServerUrl()
        );
    }

    @Override
    public Observable<SelectArea> queryAreas(String pid) {
        // Nothing is cached here; each call asks RetrofitClient for AreaApi and returns its
        // Observable.
        return RetrofitClient.create(
                AreaApi.class
        ).getChildAreas(pid);
    }

    /**
     * 查询地区对应的域名
     * @param areaCode 行政区域编码
     */
    @Override
    public Observable<SelectAreaDomainBean> queryAreaDomain(String areaCode) {
        return RetrofitClient.create(
                AreaApi.class
        ).queryDomain(areaCode);
    }
    @Override
    public void saveDomain(Domain domain) {
        // The time is set on the caller's object before it is serialized, so the stored JSON
        // includes it and the caller's domain is changed too.
        domain.setDomainTime(DateUtil2.getNowTime());
        SpUtils.put("sp_domain_detail", JsonUtils.toJson(domain));
        // the chosen area's portal serves the calls from now on
        RetrofitClient.putDomain("portal_url", domain.getPortal_url());
    }
}
