/*
 * Feeds onEnter and onLeave fractions to a bare ScaleTransitionPagerTitleView and reads its scale
 * and typeface. Halfway in, the scale sits halfway between 0.75 and 1: 0.75 + 0.25 × 0.5 = 0.875,
 * so the scale follows the fraction linearly.
 */
package com.valrivel.lib_widget.indicator;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pager title grows to full size and turns bold as its page enters, and shrinks to 0.75 and plain as it leaves. */
@RunWith(RobolectricTestRunner.class)
public class ScaleTransitionPagerTitleViewTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void entersLargeAndBoldLeavesSmallAndPlain() {
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(Host.app());
        title.onEnter(1, 3, 0.5f, true);
        assertEquals(0.875f, title.getScaleX(), 0.001f);
        title.onEnter(1, 3, 1f, true);
        assertEquals(1f, title.getScaleX(), 0.001f);
        assertEquals(1f, title.getScaleY(), 0.001f);
        // Bold is set once the page has fully entered.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        // A full leave returns both axes to 0.75 and drops the bold style.
        title.onLeave(1, 3, 1f, true);
        assertEquals(0.75f, title.getScaleX(), 0.001f);
        assertEquals(0.75f, title.getScaleY(), 0.001f);
        assertEquals(Typeface.NORMAL, title.getTypeface().getStyle());
    }
}
