/*
 * Holds one MessageEntity row as thirteen String fields with plain getters and setters and no
 * logic; MessageDao stores, counts and loads these objects.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table MessageEntity: a push/notice message as the server sends it (JSON keys = columns).
 */
public class MessageEntity {
    private String msg_id;
    /**
     * Stored as a String even though MessageDao.getCountByType takes an int, so comparisons
     * against this field must use text, such as "1" rather than the number 1.
     */
    private String msg_type;
    private String sender_username;
    private String sender_realname;
    private String receiver_user_num;
    private String title;
    private String content;
    private String url;
    private String attachment;
    private String extra_data;
    /**
     * send_at is text; nothing here parses or checks it.
     */
    private String send_at;
    private String read_user_num;
    /**
     * Also a String; on a new object it is null, which is neither "0" nor "1".
     */
    private String read;

    /**
     * Accessor names copy the field names with their underscores, such as getMsg_id and
     * setRead_user_num.
     */
    public String getMsg_id() { return msg_id; }
    public void setMsg_id(String msg_id) { this.msg_id = msg_id; }
    public String getMsg_type() { return msg_type; }
    public void setMsg_type(String msg_type) { this.msg_type = msg_type; }
    public String getSender_username() { return sender_username; }
    public void setSender_username(String sender_username) { this.sender_username = sender_username; }
    public String getSender_realname() { return sender_realname; }
    public void setSender_realname(String sender_realname) { this.sender_realname = sender_realname; }
    public String getReceiver_user_num() { return receiver_user_num; }
    public void setReceiver_user_num(String receiver_user_num) { this.receiver_user_num = receiver_user_num; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
    public String getExtra_data() { return extra_data; }
    public void setExtra_data(String extra_data) { this.extra_data = extra_data; }
    public String getSend_at() { return send_at; }
    public void setSend_at(String send_at) { this.send_at = send_at; }
    public String getRead_user_num() { return read_user_num; }
    public void setRead_user_num(String read_user_num) { this.read_user_num = read_user_num; }
    public String getRead() { return read; }
    public void setRead(String read) { this.read = read; }
}
