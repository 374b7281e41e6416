/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served on Maven Central): a title that tells where its content (the text) is. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
