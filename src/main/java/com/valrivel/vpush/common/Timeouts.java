package com.valrivel.vpush.common;

/**
 * Time intervals used by the push connection
 */
public class Timeouts {
    /**
     * 5 minutes. This is the delay before a scheduled reconnect after a retryable server error.
     */
    public static final long RETRY_DELAY_MS = 5 * 60 * 1000;
    // 10s window for counting consecutive reconnects
    public static final long RECONNECT_WINDOW_MS = 10 * 1000;
    public static final long HEARTBEAT_INTERVAL_MS = 15 * 1000;
    public static final long CONNECT_TIMEOUT_MS = 20 * 1000;

}
