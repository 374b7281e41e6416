/*
 * Declares whitelist, cache and URL-resolution settings; the setters have empty bodies and
 * resolveUrl returns null.
 */
package com.valrivel.lib_web.config;

import java.util.ArrayList;

public class WebConfig {

    public void setWhitelist(ArrayList<String> whitelist){

    }

    public void setCacheEnabled(boolean enabled){

    }
    public String resolveUrl(String url){
        return null;
    }
}
