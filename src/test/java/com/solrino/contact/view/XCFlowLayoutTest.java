/*
 * Measures and lays out a flow layout that holds five equal text tags with 16 px margins on every
 * side. Tag width and row height come from measuring the first child and adding both margins. The
 * expected positions therefore follow from the tag itself rather than from fixed pixels.
 */
package com.solrino.contact.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search screen's keyword tags (added as SearchActivity adds them): wrapped into rows, wrap_content height = the rows. */
@RunWith(RobolectricTestRunner.class)
public class XCFlowLayoutTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void tagsWrapIntoRowsAndTheHeightIsTheirSum() {
        XCFlowLayout tags = new XCFlowLayout(Host.app());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 16, 16, 16);
        for (int i = 0; i < 5; i++) {
            TextView tag = new TextView(Host.app());
            tag.setText("三年级二班");
            tag.setTextSize(12);
            tag.setPadding(30, 7, 30, 7);
            tags.addView(tag, params);
        }
        View first = tags.getChildAt(0);
        first.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Each tag occupies its measured size plus 16 on each side, so 32 is added in both
        // directions.
        int tagWidth = first.getMeasuredWidth() + 32;
        int rowHeight = first.getMeasuredHeight() + 32;

        // two tags a row: three rows
        int width = tagWidth * 2 + tagWidth / 2;
        // A width of two and a half tags fits two per row, so five tags wrap into rows of 2, 2 and
        // 1, giving a height of 3 × rowHeight.
        tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(3 * rowHeight, tags.getMeasuredHeight());
        tags.layout(0, 0, width, tags.getMeasuredHeight());
        // Child 2 opens the second row, so its top is one row height plus its own top margin of
        // 16.
        assertEquals(rowHeight + 16, tags.getChildAt(2).getTop());
        // Child 3 is second in its row, so its left is one tag width plus its left margin.
        assertEquals(tagWidth + 16, tags.getChildAt(3).getLeft());
        assertEquals(2 * rowHeight + 16, tags.getChildAt(4).getTop());

        // With room for all five tags, they share one row and the height shrinks to a single
        // rowHeight.
        tags.measure(View.MeasureSpec.makeMeasureSpec(tagWidth * 5, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(rowHeight, tags.getMeasuredHeight());
    }
}
