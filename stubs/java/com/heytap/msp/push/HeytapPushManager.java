/* Stand-in for OPPO (Heytap) push (not served on Maven Central): no OPPO push service runs here, so
 * it has posted no notifications and there is none to clear. */
package com.heytap.msp.push;

public class HeytapPushManager {
    public static void clearNotifications() {
    }
}
