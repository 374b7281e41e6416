/*
 * Classifies push msg_type strings. The numeric checks parse through toInt, which turns any value
 * that does not parse into -1 so that it matches no class.
 */
package com.valrivel.lib_base.config;

/**
 * Push msg_type values: 9 is a one-to-one chat message (the type the chat screen sends), the
 * others of 1-12 are messages of the message centre and notices ("notify_" + type), 13 reports a
 * changed account (a login elsewhere). Callers test isSingleChat first.
 */
public class MessageType {
    public static final String SINGLE_CHAT = "9";
    public static final int USER_INFO_CHANGED = 13;
    private static final int COMMON_FIRST = 1;
    private static final int COMMON_LAST = 12;

    public static boolean isSingleChat(String msgType) {
        // Compared as text, so "09" is not a single chat, though isCommonMessage parses it as 9.
        return SINGLE_CHAT.equals(msgType);
    }

    public static boolean isUserInfoChanged(String msgType) {
        return toInt(msgType) == USER_INFO_CHANGED;
    }

    public static boolean isCommonMessage(String msgType) {
        int type = toInt(msgType);
        // For example "9" falls in 1 to 12 and passes here too, which is why isSingleChat has to
        // be tested first.
        return type >= COMMON_FIRST && type <= COMMON_LAST;
    }

    private static int toInt(String msgType) {
        try {
            // parseInt throws NumberFormatException for null as well, so null also becomes -1.
            return Integer.parseInt(msgType);
        } catch (Exception e) {
            return -1;
        }
    }
}
