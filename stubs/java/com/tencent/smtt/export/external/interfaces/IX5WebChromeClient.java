/* Stand-in for Tencent X5/TBS (com.tencent.smtt, not served): X5's chrome-client types. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
