/* Stand-in for Tencent LiteAV (TRTC SDK, not served on Maven Central): error codes. */
package com.tencent.liteav;

public class TXLiteAVCode {
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}
