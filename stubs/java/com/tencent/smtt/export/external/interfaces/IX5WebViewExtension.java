/* Stand-in for Tencent X5/TBS (com.tencent.smtt, not served): the X5 core's extension interface,
 * only present when the X5 core is loaded (never here). */
package com.tencent.smtt.export.external.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
