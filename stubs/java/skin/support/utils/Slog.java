/* Stand-in for Android-skin-support (skin.support, not served on Maven Central): the library's
 * log, written only when DEBUG is on. */
package skin.support.utils;

import android.util.Log;

public class Slog {
    public static boolean DEBUG = false;

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }
}
