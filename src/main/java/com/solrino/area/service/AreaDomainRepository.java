/*
 * Router-registered area service that reads, fetches and clears the saved domain record. getDomain
 * parses the JSON string kept under a shared-preference key. selectArea wraps the repository's
 * domain query and saves each result as a side effect before the subscriber receives it. resetArea
 * blanks the stored string, after which getDomain returns null.
 */
package com.solrino.area.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.area.repository.AreaRepositoryImpl;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.utils.JsonUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

@Route(path = "/router_module_area/service_area")
public class AreaDomainRepository implements AreaService {

    @Override
    public void init(Context context) {
    }

    @Override
    public Domain getDomain() {
        // An empty string or a missing key both mean no domain is saved. Unparseable JSON also
        // returns null instead of throwing.
        String string = SpUtils.getString("sp_domain_detail","");

        if(TextUtils.isEmpty(string)){
            return null;
        }

        Domain result = null;
        try {
            result = JsonUtils.fromJson(string, Domain.class);
        }catch (Exception e){
            result = null;
        }
        return result;
    }

    @Override
    public Observable<SelectAreaDomainBean> selectArea(String areaId) {
        // doOnNext runs before downstream receives the item. An exception thrown inside it,
        // including the missing-domains case, reaches the subscriber as onError instead of the
        // item.
        return AreaRepositoryImpl.getInstance().queryAreaDomain(areaId)
                .doOnNext(new Consumer<SelectAreaDomainBean>() {
                    @Override
                    public void accept(SelectAreaDomainBean selectAreaDomainBean) throws Exception {
                        handleDomain(selectAreaDomainBean);
                    }

                    public void handleDomain(SelectAreaDomainBean selectAreaDomainBean) throws Exception{
                        Domain domains = selectAreaDomainBean.getData().getDomains();
                        if(domains == null){
                            throw new Exception("获取域名信息错误");
                        }

                        // Fills gaps from the request: a blank area id takes the requested areaId,
                        // and a blank area name takes the name on the response data.
                        if(TextUtils.isEmpty(domains.getAreaId())){
                            domains.setAreaId(areaId);
                        }

                        if(TextUtils.isEmpty(domains.getAreaName())){
                            domains.setAreaName(selectAreaDomainBean.getData().getName());
                        }
                        AreaRepositoryImpl.getInstance().saveDomain(domains);
                    }
                });


    }

    @Override
    public void resetArea() {
        SpUtils.putString("sp_domain_detail","");
    }
}
