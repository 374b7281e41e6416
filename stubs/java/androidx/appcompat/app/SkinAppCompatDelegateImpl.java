/* Stand-in for Android-skin-support's skin-support-appcompat (not served on Maven Central): one
 * AppCompatDelegate per activity; installing it registers the activity with SkinCompatManager
 * (set up from the activity's application if nothing has yet) so skin changes reach it. */
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;

public class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> delegates = new WeakHashMap<>();

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = delegates.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            delegates.put(activity, delegate);
            SkinCompatManager.addSkinActivity(activity);
        }
        // getDelegate() is first called from attachBaseContext, before the activity has its application.
        if (SkinCompatManager.getInstance() == null && activity.getApplication() != null) {
            SkinCompatManager.init(activity.getApplication());
        }
        return delegate;
    }
}
