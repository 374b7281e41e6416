/*
 * Resolves a drawable name to its resource id by a run-time lookup in the app's own package.
 */
package com.valrivel.utils;

public class IconUtils {

    /**
     * The drawable of that name, 0 when there is none.
     */
    public static int getIcon(String name) {
        return Utils.getApp().getResources().getIdentifier(name, "drawable", Utils.getApp().getPackageName());
    }
}
