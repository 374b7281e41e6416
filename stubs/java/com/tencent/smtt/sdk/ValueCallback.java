/* Stand-in for Tencent X5/TBS (com.tencent.smtt, not served): X5's value callback. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
