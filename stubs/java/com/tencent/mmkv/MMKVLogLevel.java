/* Stand-in for MMKV (com.tencent:mmkv; served, but its native code is built for Android only):
 * log levels. */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
