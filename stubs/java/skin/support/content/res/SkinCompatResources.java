/* Stand-in for Android-skin-support (skin.support, not served on Maven Central): resolves a
 * resource of the app to the same-typed resource of the current skin (its entry name as the
 * loader strategy gives it, e.g. "<name>_night" for a built-in skin), falling back to the app's
 * own resource. */
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    private static final SkinCompatResources instance = new SkinCompatResources();
    private Resources resources;
    private String skinPkgName = "";
    private String skinName = "";
    private SkinCompatManager.SkinLoaderStrategy strategy;

    public static SkinCompatResources getInstance() {
        return instance;
    }

    /**
     * Any non-null resources make the skin active here; the library's setupSkin instead resets to
     * the default skin when the resources, package name or skin name is empty.
     */
    public void setupSkin(Resources resources, String pkgName, String skinName, SkinCompatManager.SkinLoaderStrategy strategy) {
        this.resources = resources;
        this.skinPkgName = pkgName;
        this.skinName = skinName;
        this.strategy = strategy;
    }

    public void reset() {
        setupSkin(null, "", "", null);
    }

    public boolean isDefaultSkin() {
        return resources == null;
    }

    public Resources getSkinResources() {
        return resources;
    }

    /** The skin's id for resId, or 0 when the default skin is in use or the skin has none. */
    public int getTargetResId(Context context, int resId) {
        if (isDefaultSkin()) return 0;
        // Only NotFoundException is caught here; the library returns 0 for any exception thrown
        // while looking up the skin's id.
        try {
            Resources appResources = context.getResources();
            String name = strategy == null ? null : strategy.getTargetResourceEntryName(context, skinName, resId);
            if (TextUtils.isEmpty(name)) name = appResources.getResourceEntryName(resId);
            return resources.getIdentifier(name, appResources.getResourceTypeName(resId), skinPkgName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static int getColor(Context context, int resId) {
        int targetResId = instance.getTargetResId(context, resId);
        return targetResId != 0 ? ResourcesCompat.getColor(instance.resources, targetResId, null) : ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        int targetResId = instance.getTargetResId(context, resId);
        return targetResId != 0 ? ResourcesCompat.getDrawable(instance.resources, targetResId, null) : ContextCompat.getDrawable(context, resId);
    }
}
