/*
 * Router provider for areas: selectArea takes an area code and returns an RxJava Observable of the
 * result, getDomain returns a Domain, and resetArea takes nothing.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import io.reactivex.Observable;

/**
 * 区域管理。
 */
public interface AreaService extends IProvider {
    Observable<SelectAreaDomainBean> selectArea(String areaCode);
    Domain getDomain();
    void resetArea();
}
