package com.valrivel.lib_base.util;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.router.services.AreaService;

public class DomainProvider {

    public static Domain getDomain(){
        AreaService areaService = (AreaService) com.alibaba.android.arouter.c.a_2.a().a("/router_module_area/service_area").j();
        if(areaService!=null&&areaService.getDomain()!= null){
            return areaService.getDomain();
        }
        return null;
    }
}
