/*
 * Shared string keys for the publishing screens; PUBLISH_REFRESH_UPDATE names the LiveBus channel
 * NotifyActivity observes to reload its list.
 */
package com.solrino.module_notify.constants;

/**
 * @Description: 通知发布器常量
 */
public class PublishConstants {

    public static final String PUBLISH_RECEIVER_NUM = "publish_receiver_num";
    public static final String PUBLISH_REFRESH_UPDATE = "publish_refresh_update";
    public static final String PUBLISH_RECEIVER_TYPE= "publish_receiver_type";
    public static final String PUBLISH_RECEIVER_MSG_ID = "publish_receiver_msg_id";

}
