/* Stand-in for Android-skin-support (skin.support, not served on Maven Central): a view or activity
 * that reapplies its skinnable resources when the skin changes. */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
