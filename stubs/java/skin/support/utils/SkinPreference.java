/* Stand-in for Android-skin-support (skin.support, not served on Maven Central): the skin in use
 * (name and loader strategy), kept in SharedPreferences. */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static SkinPreference instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SkinPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) instance = new SkinPreference(context);
    }

    public static SkinPreference getInstance() {
        return instance;
    }

    public String getSkinName() {
        return prefs.getString("skin-name", "");
    }

    public int getSkinStrategy() {
        return prefs.getInt("skin-strategy", -1);
    }

    public SkinPreference setSkinName(String skinName) {
        editor().putString("skin-name", skinName);
        return this;
    }

    public SkinPreference setSkinStrategy(int strategy) {
        editor().putInt("skin-strategy", strategy);
        return this;
    }

    public void commitEditor() {
        if (editor != null) editor.apply();
        editor = null;
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }
}
