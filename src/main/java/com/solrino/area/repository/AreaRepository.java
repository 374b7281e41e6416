package com.solrino.area.repository;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import io.reactivex.Observable;

/**
 * The Observable return values are reactive streams from RxJava; a caller must subscribe for any request to
 * run.
 */
public interface AreaRepository {


    Observable<SelectArea> queryAreas(String pid);

    Observable<SelectAreaDomainBean> queryAreaDomain(String areaCode);

    void saveDomain(Domain domain);
}
