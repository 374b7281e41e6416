/* Stand-in for Tencent X5/TBS (com.tencent.smtt, not served): the TBS core is never loaded here;
 * pages run on the system WebView. */
package com.tencent.smtt.sdk;

public class QbSdk {

    public static boolean isTbsCoreInited() {
        return false;
    }
}
