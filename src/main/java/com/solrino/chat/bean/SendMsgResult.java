/*
 * Maps the send reply. Only code and the id in data are read.
 */
package com.solrino.chat.bean;

/**
 * Reply of send_single_chat: the id the server gave the message.
 */
public class SendMsgResult {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The server's id for the sent message. It can fill a ChatMsgItem's msgId.
         */
        private String message_id;

        public String getMessage_id() {
            return message_id;
        }
    }
}
