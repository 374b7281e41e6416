/*
 * Integer error codes for the push session, plus formatCode, which turns a code into the prefixed
 * string that PushWebSocketClient compares with each error entry's code field; the 1xxx codes are
 * compared as plain integers instead.
 */
package com.valrivel.vpush.common;

public class ErrorCodes {

    public static final int ERROR_CODE_1002 = 1002;
    // 多点登录
    public static final int ERROR_CODE_1000 = 1000;
    // 用户不存在
    public static final int ERROR_CODE_1001 = 1001;

    public static final int ERROR_CODE_1087 = 1087;
    public static final int ERROR_CODE_1088 = 1088;
    // 登录失败
    public static final int ERROR_CODE_1089 = 1089;

    public static final int ERROR_CODE_20001 = 20001;
    public static final int ERROR_CODE_20002 = 20002;
    public static final int ERROR_CODE_20003 = 20003;
    public static final int ERROR_CODE_20004 = 20004;
    public static final int ERROR_CODE_20005 = 20005;
    public static final int ERROR_CODE_20006 = 20006;
    public static final int ERROR_CODE_20007 = 20007;
    public static final int ERROR_CODE_20008 = 20008;

    public static final int ERROR_CODE_21001 = 21001;
    public static final int ERROR_CODE_21002 = 21002;
    private static final String CODE_PREFIX = "A1";

    /**
     * Prepends CODE_PREFIX, so 20001 becomes "A120001".
     */
    public static String formatCode(int code)  {
        return CODE_PREFIX + code;
    }
}
