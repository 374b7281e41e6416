/* Stand-in for Android-skin-support (skin.support, not served on Maven Central): loads a skin
 * through the loader strategy of its type, remembers it in SkinPreference and tells every activity
 * with the skin delegate (SkinAppCompatDelegateImpl) to apply it: the activity itself and each
 * SkinCompatSupportable view under its window, if they support it. */
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.load.SkinBuildInLoader;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static SkinCompatManager instance;
    private static final Map<Activity, Boolean> activities = new WeakHashMap<>();
    private final Context appContext;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();

    public interface SkinLoaderStrategy {
        /** Sets up SkinCompatResources for the skin; returns the skin name, or null if it can't load. */
        String loadSkinInBackground(Context context, String skinName);

        /** The skin's entry name for resId, or null for the same name as the app's. */
        String getTargetResourceEntryName(Context context, String skinName, int resId);

        int getType();
    }

    /**
     * Only the built-in loader is registered here; the library's manager also registers its
     * assets, prefix built-in and none loaders.
     */
    private SkinCompatManager(Context context) {
        appContext = context.getApplicationContext();
        SkinPreference.init(appContext);
        addStrategy(new SkinBuildInLoader());
    }

    public static synchronized SkinCompatManager init(Context context) {
        if (instance == null) instance = new SkinCompatManager(context);
        return instance;
    }

    /**
     * Only initialises the manager here; the library also hooks activity lifecycle callbacks, so
     * activities are tracked without addSkinActivity.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    /** Registers an activity whose window gets skin changes. */
    public static void addSkinActivity(Activity activity) {
        activities.put(activity, Boolean.TRUE);
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /** Loads the skin that was in use last time, if any. */
    public void loadSkin() {
        SkinPreference preference = SkinPreference.getInstance();
        if (!TextUtils.isEmpty(preference.getSkinName())) loadSkin(preference.getSkinName(), preference.getSkinStrategy());
    }

    /**
     * Loads and notifies on the calling thread here; the library runs the loader in a background
     * task and, when loading fails, resets the saved skin to the default.
     */
    public void loadSkin(String skinName, int strategy) {
        SkinLoaderStrategy loader = strategies.get(strategy);
        if (loader == null || loader.loadSkinInBackground(appContext, skinName) == null) return;
        SkinPreference.getInstance().setSkinName(skinName).setSkinStrategy(strategy).commitEditor();
        notifyUpdateSkin();
    }

    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().reset();
        SkinPreference.getInstance().setSkinName("").setSkinStrategy(SKIN_LOADER_STRATEGY_NONE).commitEditor();
        notifyUpdateSkin();
    }

    public void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity == null || activity.isDestroyed() || activity.getWindow() == null) continue;
            applySkin(activity.getWindow().getDecorView());
            if (activity instanceof SkinCompatSupportable) ((SkinCompatSupportable) activity).applySkin();
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) ((SkinCompatSupportable) view).applySkin();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) applySkin(group.getChildAt(i));
        }
    }
}
