/*
 * Retrofit calls for area lookups, returning RxJava observables: one lists the children of a
 * parent id placed in the path, the other fetches the domain record for an area id sent as a query
 * parameter. Both send the same Domain-Name header and ask for an identity (uncompressed) response
 * encoding.
 */
package com.solrino.area.api;

import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AreaApi {

    @GET("/gw/ucsapi/sso/api/v1/areas/children/{fid}")
    @Headers({"Domain-Name: national_portal_url",
            "Accept-Encoding: identity"
    })
    Observable<SelectArea> getChildAreas(@Path("fid") String fid);

    @GET("/gw/ucsapi/ucs_proxy/api/areaId/domain")
    @Headers({
            "Domain-Name: national_portal_url",
            "Accept-Encoding: identity"
    })
    Observable<SelectAreaDomainBean> queryDomain(@Query("areaId") String areaId);
}
