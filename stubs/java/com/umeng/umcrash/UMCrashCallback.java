/* Stand-in for Umeng APM crash (com.umeng.umcrash, not served on Maven Central): extra text for a
 * crash report. */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
