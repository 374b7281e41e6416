/*
 * Holds one row of the chat list and maps its kind to a layout for the adapter. Callers fill it
 * through the setters, from a server message or a message being sent, and the adapter reads
 * getItemType to pick the row layout. The two-digit msgType is the key. Its tens digit is the kind
 * and its units digit is the direction, and getItemType turns that pair into a layout id.
 */
package com.solrino.chat.bean;

import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

/**
 * A message row of the chat screen. msgType pairs a kind with a direction: 10/11 text, 20/21
 * picture, 30/31 voice, where 1 is a message of the current user. sendState is 1 sent, -1
 * failed; picPathType 0 is a local path, 1 an uploaded rcode.
 */
public class ChatMsgItem implements MultiItemEntity {
    private String msgId;
    private long createTime;
    private String sender_id;
    private String sender_realName;
    /**
     * Moves between the states listed above as a send completes or fails. Any other value, such as
     * the default 0, is a state this class does not name.
     */
    private int sendState;
    /**
     * Defaults to 0 until it is set. That value reaches the default branch of getItemType and so
     * gets the own-text layout.
     */
    private int msgType;
    private String text;
    private String picPath;
    /**
     * Tells whether picPath is a file on the device (0) or the uploaded rcode (1). Readers must
     * check it before loading the picture.
     */
    private int picPathType;
    private String audioPath;
    /**
     * Playback length of a voice message. It is only meaningful when msgType is 30 or 31.
     */
    private long audioDuration;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_realName() {
        return sender_realName;
    }

    public void setSender_realName(String sender_realName) {
        this.sender_realName = sender_realName;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPicPathType() {
        return picPathType;
    }

    public void setPicPathType(int picPathType) {
        this.picPathType = picPathType;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * The ChatDetailAdapter layouts: 1/11 text, 2/22 picture, 3/32 voice, left for received and
     * right for own messages.
     */
    @Override
    public int getItemType() {
        // Example: msgType 21, an own picture, returns 22, and msgType 30, a received voice,
        // returns 3.
        switch (msgType) {
            case 10:
                return 1;
            case 20:
                return 2;
            case 21:
                return 22;
            case 30:
                return 3;
            case 31:
                return 32;
            default:
                // Catches 11, an own text, and also every value not listed, such as 0. An unset or
                // unknown type is therefore drawn as own text.
                return 11;
        }
    }
}
