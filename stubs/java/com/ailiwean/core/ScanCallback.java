/* Stand-in for the ailiwean QR scanner's result callback (com.ailiwean.core, not served on Maven Central): receives the scanned text. */
package com.ailiwean.core;

public interface ScanCallback {
    void onResult(String result);
}
