/*
 * Holds one stored message of a one-to-one chat. Every field, the time included, stays a string,
 * and text is kept as unparsed JSON, so the caller must decode it to get the kind, the content and
 * the sender details.
 */
package com.solrino.chat.bean;

/**
 * A one-to-one message as get_single_chat returns it; text is the JSON string the sender wrote
 * (type, content, imageUrl, voiceUrl, duration, sender_realName, sender_account, phone).
 */
public class ChatMsg {
    private String id;
    private String receiver_id;
    private String sender_account;
    /**
     * The raw JSON string. The message kind and any picture or voice address are found only inside
     * it.
     */
    private String text;
    private String create_time;
    private String school_id;

    public String getId() {
        return id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public String getSender_account() {
        return sender_account;
    }

    public String getText() {
        return text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSchool_id() {
        return school_id;
    }
}
