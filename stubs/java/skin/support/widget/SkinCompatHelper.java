/* Stand-in for Android-skin-support (skin.support, not served on Maven Central): base of the view
 * helpers; framework (android:) resources are not skinned. */
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** Returns the id, or INVALID_ID for a framework resource (package 0x01). */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
