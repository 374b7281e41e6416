/*
 * Lazily created singleton that implements NotifyRepository on top of the NotifyApi Retrofit
 * service. On construction it creates the service. When the base client reports a non-empty portal
 * URL, it also registers that URL under the portal_url key named in every NotifyApi Domain-Name
 * header. Each method then forwards directly to the service and adds the base client's
 * Authorization header where the endpoint takes one.
 */
package com.solrino.module_notify.network.repository;

import android.text.TextUtils;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.solrino.module_notify.network.api.NotifyApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;

public class NotifyRepositoryImpl extends BaseNetworkClient implements NotifyRepository {

    NotifyApi api;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile NotifyRepositoryImpl instance;

    private NotifyRepositoryImpl() {
        api = RetrofitClient.create(NotifyApi.class);
        //设置自定义headerName
        Domain domain = getDomain();
        // The constructor runs only once, so a domain that is absent at the first getInstance call
        // is never registered by this class later.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain("portal_url", domain.getPortal_url());
        }
    }

    public static NotifyRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (NotifyRepositoryImpl.class) {
                if (instance == null)
                    instance = new NotifyRepositoryImpl();
            }
        }
        return instance;
    }

    @Override
    public Observable<NotifyBean> getNotifyMessages(String page) {
        // The message type is always sent as "1", and callers cannot choose another.
        return api.getNotifyMessages(getAuthorizationHeader(), page, "1");
    }

    @Override
    public Observable<BaseResponse> markAsRead(String id) {
        return api.markAsRead(getAuthorizationHeader(), id);
    }

    @Override
    public Observable<MouldTypeBean> getMouldTypes(String userType) {
        return api.getMouldTypes(userType);
    }

    @Override
    public Observable<MouldContentBean> getMouldContents(String pId, String page) {
        return api.getMouldContents(pId, page);
    }

    @Override
    public Observable<PublishResultBean> publishMessage(Map<String, String> params, FormBody content) {
        // No Authorization header is added here; any headers come only from params.
        return api.publishMessage(params, content);
    }

    @Override
    public Observable<NotifyReceiverBean> getNotifyReceivers(Map<String, String> params) {
        return api.getNotifyReceivers(getAuthorizationHeader(), params);
    }
}
