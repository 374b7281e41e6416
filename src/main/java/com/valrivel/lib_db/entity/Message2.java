/*
 * Holds one OftenContacter row in five plain fields with getters and setters and no logic.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table OftenContacter (recent chat partner). Columns: type=index (auto id),
 * sender=userId, content=realName, sentAt=chatTime, extra=phone.
 */
public class Message2 {
    /**
     * An int, unlike the String and long fields beside it; it stays 0 until set.
     */
    private int type;
    private String sender;
    private String content;
    /**
     * A long; on a new object it reads 0.
     */
    private long sentAt;
    private String extra;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getSentAt() { return sentAt; }
    public void setSentAt(long sentAt) { this.sentAt = sentAt; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
