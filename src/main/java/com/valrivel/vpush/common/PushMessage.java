/*
 * Holds the fields of one push notification: id, content, title, subtitle, message type, channel,
 * a show-notification flag and a URL. Both constructors are private, so instances come from the
 * nested Builder, which gathers values through chained setters and passes them all to the
 * eight-argument constructor. The message has no setters, so its fields stay as built.
 * getMessageType is the only getter with logic: it substitutes a default when no type was set.
 */
package com.valrivel.vpush.common;

import android.text.TextUtils;

public class PushMessage {

    /**
     * Returned by getMessageType when the stored type is null or empty.
     */
    private static final String DEFAULT_MESSAGE_TYPE = "2";

    private String  messageId;

    private String  content;

    private String  title;

    private String  subtitle;

    private String  messageType;

    private String  channel;

    private boolean showNotification;

    private String  url;

    /**
     * The seven-argument form leaves subtitle null; Builder.build uses the eight-argument form.
     */
    private PushMessage(String messageId, String content, String title, String messageType, String channel, boolean showNotification, String url) {
        this.messageId = messageId;
        this.content = content;
        this.title = title;
        this.messageType = messageType;
        this.channel = channel;
        this.showNotification = showNotification;
        this.url = url;
    }

    private PushMessage(String messageId, String content, String title, String messageType, String channel,
                        boolean showNotification, String url, String subtitle) {
        this.messageId = messageId;
        this.content = content;
        this.title = title;
        this.messageType = messageType;
        this.channel = channel;
        this.showNotification = showNotification;
        this.url = url;
        this.subtitle = subtitle;
    }


    public String getTitle() {
        return title;
    }



    public String getChannel() {
        return channel;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a message built without setMessageType
     * reports "2".
     */
    public String getMessageType() {
        if (!TextUtils.isEmpty(messageType)) {
            return this.messageType;
        } else {
            return DEFAULT_MESSAGE_TYPE;
        }
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Every field starts null, or false for showNotification, and nothing is validated, so build
     * works with any subset set; each build call returns a new message and the builder can be
     * reused.
     */
    public static class Builder {

        private String messageId;

        private String content;

        private String title;

        private String subtitle;

        private String messageType;

        private String channel;

        private boolean showNotification;

        private String url;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMessageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Copies the builder's current values, so later setter calls on this builder do not change
         * messages already built.
         */
        public PushMessage build() {
            return new PushMessage(messageId,
                    content,
                    title,
                    messageType,
                    channel,
                    showNotification,
                    url, subtitle);
        }
    }
}
