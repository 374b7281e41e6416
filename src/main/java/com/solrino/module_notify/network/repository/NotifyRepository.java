/*
 * Declares the notification and template data operations as RxJava Observables. Callers pass only
 * pages, ids and parameters, and the implementation adds the Authorization header and the fixed
 * message type.
 */
package com.solrino.module_notify.network.repository;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;

public interface NotifyRepository {

    /**
     * page is a string, passed through unchanged to the query.
     */
    Observable<NotifyBean> getNotifyMessages(String page);

    Observable<BaseResponse> markAsRead(String id);

    Observable<MouldTypeBean> getMouldTypes(String userType);

    Observable<MouldContentBean> getMouldContents(String pid, String page);

    /**
     * params become request headers rather than form fields, and content is the form body.
     */
    Observable<PublishResultBean> publishMessage(Map<String, String> params, FormBody content);

    /**
     * 接收人员列表
     */
    Observable<NotifyReceiverBean> getNotifyReceivers(Map<String, String> params);

}
