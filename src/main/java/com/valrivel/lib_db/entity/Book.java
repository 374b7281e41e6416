/*
 * Holds one chat message and exposes its fields under three sets of accessor names, all reading
 * and writing the same twelve backing fields, plus ownerId, which has only its own pair. Because
 * the sets are aliases, a value written through one name is seen through every other name for that
 * field. No logic runs here: each getter returns whatever was last set through any of its aliases,
 * and unset fields stay null or 0.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table ChatSingle (one chat message). The chat screen and the chat sync use the second
 * and third sets of names below for the same columns.
 */
public class Book {
    private String msgId;
    private String senderId;
    private String senderRealName;
    private String receiverId;
    private String receiverRealName;
    /**
     * schoolId has no alias and is reached only through getSchoolId and setSchoolId.
     */
    private String schoolId;
    /**
     * content is reachable as getContent, getDescription and getText.
     */
    private String content;
    /**
     * isRead is read through getIsRead, getPages and getReadState, all as an int.
     */
    private int isRead;
    /**
     * createTimeLong and createTimeStr are separate fields; nothing here keeps one in step with
     * the other, so setting one leaves the other unchanged.
     */
    private long createTimeLong;
    private String createTimeStr;
    /**
     * Reached through three names: getConversationId, getSummary and getSessionId. Example:
     * setSummary("s1") followed by getSessionId() gives "s1".
     */
    private String conversationId;
    private int sendState;
    // not a column
    private String ownerId;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public String getSenderRealName() { return senderRealName; }
    public void setSenderRealName(String senderRealName) { this.senderRealName = senderRealName; }
    public String getReceiverId() { return receiverId; }
    public void setReceiverId(String receiverId) { this.receiverId = receiverId; }
    public String getReceiverRealName() { return receiverRealName; }
    public void setReceiverRealName(String receiverRealName) { this.receiverRealName = receiverRealName; }
    public String getSchoolId() { return schoolId; }
    public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public long getCreateTimeLong() { return createTimeLong; }
    public void setCreateTimeLong(long createTimeLong) { this.createTimeLong = createTimeLong; }
    public String getCreateTimeStr() { return createTimeStr; }
    public void setCreateTimeStr(String createTimeStr) { this.createTimeStr = createTimeStr; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public int getSendState() { return sendState; }
    public void setSendState(int sendState) { this.sendState = sendState; }

    // names used by ChatActivityViewModel
    public String getTitle() { return msgId; }
    /**
     * setTitle overwrites msgId, so the title and the message id are one value.
     */
    public void setTitle(String title) { this.msgId = title; }
    public String getAuthor() { return senderId; }
    public void setAuthor(String author) { this.senderId = author; }
    public String getPublisher() { return senderRealName; }
    public void setPublisher(String publisher) { this.senderRealName = publisher; }
    public String getIsbn() { return receiverId; }
    public void setIsbn(String isbn) { this.receiverId = isbn; }
    public String getLanguage() { return receiverRealName; }
    public void setLanguage(String language) { this.receiverRealName = language; }
    public String getDescription() { return content; }
    public void setDescription(String description) { this.content = description; }
    public int getPages() { return isRead; }
    public void setPages(int pages) { this.isRead = pages; }
    public long getPublishedAt() { return createTimeLong; }
    public void setPublishedAt(long publishedAt) { this.createTimeLong = publishedAt; }
    public String getGenre() { return createTimeStr; }
    public void setGenre(String genre) { this.createTimeStr = genre; }
    public String getSummary() { return conversationId; }
    public void setSummary(String summary) { this.conversationId = summary; }
    public int getStatus() { return sendState; }
    /**
     * setStatus shares sendState with setSendState; any int is stored without a check.
     */
    public void setStatus(int status) { this.sendState = status; }

    // names used by ChatMsgSync
    public String getSessionId() { return conversationId; }
    /**
     * setSessionId, setSummary and setConversationId all write conversationId, so the last call
     * wins.
     */
    public void setSessionId(String sessionId) { this.conversationId = sessionId; }
    public String getText() { return content; }
    public void setText(String text) { this.content = text; }
    public long getTimestamp() { return createTimeLong; }
    public void setTimestamp(long timestamp) { this.createTimeLong = timestamp; }
    public String getCreateTime() { return createTimeStr; }
    public void setCreateTime(String createTime) { this.createTimeStr = createTime; }
    public int getReadState() { return isRead; }
    public void setReadState(int readState) { this.isRead = readState; }
    public String getSenderAccount() { return senderId; }
    public void setSenderAccount(String senderAccount) { this.senderId = senderAccount; }
    public String getSenderName() { return senderRealName; }
    public void setSenderName(String senderName) { this.senderRealName = senderName; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
}
