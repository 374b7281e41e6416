/*
 * Lazily created singleton that turns response errors with codes 5002 to 5005 into a request to
 * pick an area again, by posting the given appId on the "lb_key_selectarea" LiveBus channel.
 */
package com.solrino.login.support;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bus.LiveBus;

public class AreaErrorHandler {
    private volatile static AreaErrorHandler instance;

    public static AreaErrorHandler getInstance(){
        if(null == instance){
            synchronized (AreaErrorHandler.class){
                instance = new AreaErrorHandler();
            }
        }
        return  instance;
    }

    private AreaErrorHandler(){

    }

    public boolean handleAreaError(ResponseThrowable rt, String appId){
        // Returns true only for those four codes; any other code posts nothing and returns false.
        boolean hasError = false;
        switch (rt.code){
            // 应用或地区相关错误，通知重新选择地区
            case 5002:
            case 5003:
            case 5004:
            case 5005:
                hasError = true;
                LiveBus.get("lb_key_selectarea").post(appId);
                break;
            default:
                break;

        }
        return hasError;
    }
}
