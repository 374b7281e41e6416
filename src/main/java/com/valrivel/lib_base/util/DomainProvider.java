/*
 * Looks up the area module's AreaService through ARouter by its path and returns its Domain, or
 * null when no service is found or it has no domain.
 */
package com.valrivel.lib_base.util;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.router.services.AreaService;

public class DomainProvider {

    public static Domain getDomain(){
        AreaService areaService = (AreaService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_area/service_area").navigation();
        if(areaService!=null&&areaService.getDomain()!= null){
            return areaService.getDomain();
        }
        return null;
    }
}
