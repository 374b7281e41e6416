/* Stand-in for the kareluo image crop/correct library (me.kareluo, not served on Maven Central;
 * its real class and member names are not known here): there is no editing screen, so the image at
 * the uri (file, content or http) is copied into the cache directory and handed back as it is, on
 * the main thread. The crop flag has nothing to act on. */
package me.kareluo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageCorrector {

    public interface Callback {
        void onSuccess(File file);

        void onError(String message);
    }

    public static void start(final Activity activity, final Uri uri, boolean crop, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File out = new File(activity.getCacheDir(), "correct_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = open(activity, uri); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(out);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(uri + ": " + e);
                        }
                    });
                }
            }
        }).start();
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) return new URL(uri.toString()).openStream();
        if (scheme == null) return new FileInputStream(uri.getPath());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open");
        return in;
    }
}
