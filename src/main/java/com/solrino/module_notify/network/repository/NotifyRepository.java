package com.solrino.module_notify.network.repository;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;

import io.reactivex.z;

import java.util.Map;

import okhttp3.s;

/**
 * Repository view of NotifyApi. Apart from the publish call, callers do not pass authorization;
 * the implementation adds it where the endpoint needs it.
 */
public interface NotifyRepository {

    /**
     * The message type is not a parameter here; the implementation fixes it.
     */
    z<NotifyBean> getNotifyMessages(String page);

    z<BaseResponse> markAsRead(String id);

    z<MouldTypeBean> getMouldTypes(String userType);

    z<MouldContentBean> getMouldContents(String pid, String page);

    /**
     * params are sent as request headers, not as query values.
     */
    z<PublishResultBean> publishMessage(Map<String, String> params, s content);

    /**
     * 接收人员列表
     */
    z<NotifyReceiverBean> getNotifyReceivers(Map<String, String> params);

}
