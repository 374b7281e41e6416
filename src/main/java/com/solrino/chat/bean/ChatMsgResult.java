/*
 * Maps the sync reply to two parts, the sync mark and the new messages. Gson fills them from the
 * keys of the same names, and code carries the server's status.
 */
package com.solrino.chat.bean;

import java.util.List;

/**
 * Reply of get_single_chat: the messages since the last sync mark and the new mark.
 */
public class ChatMsgResult {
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
         * Kept as the string the server sends, and never parsed here.
         */
        private String p2p_message_sync_at;
        /**
         * Null when the reply has no such key, so check it before you iterate.
         */
        private List<ChatMsg> p2p_messages;

        public String getP2p_message_sync_at() {
            return p2p_message_sync_at;
        }

        public List<ChatMsg> getP2p_messages() {
            return p2p_messages;
        }
    }
}
