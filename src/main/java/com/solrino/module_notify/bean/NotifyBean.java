/*
 * Read-only reply holder: result codes and a list of notices, each with sender, time, text,
 * attachments and read counts, plus one local flag that has a setter.
 */
package com.solrino.module_notify.bean;

import java.util.List;

/**
 * A page of the user's notices (mcs/user/msg/page/v1).
 */
public class NotifyBean {
    private int code;
    private int subCode;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String msg_id;
        private String sender_username;
        private String sender_realname;
        private String send_at;
        private String content;
        /** JSON list of AttachmentBean. */
        private String attachment;
        /** "0" = unread. */
        private String read;
        /**
         * Both counts arrive as strings, so they must be parsed before any arithmetic.
         */
        private String read_user_num;
        private String receiver_user_num;
        /** Local only: the row's text is expanded. */
        private boolean expand;

        public String getMsg_id() {
            return msg_id;
        }

        public String getSender_username() {
            return sender_username;
        }

        public String getSender_realname() {
            return sender_realname;
        }

        public String getSend_at() {
            return send_at;
        }

        public String getContent() {
            return content;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getRead() {
            return read;
        }

        public String getRead_user_num() {
            return read_user_num;
        }

        public String getReceiver_user_num() {
            return receiver_user_num;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
