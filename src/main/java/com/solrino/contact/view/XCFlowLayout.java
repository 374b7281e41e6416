/*
 * Arranges child views left to right in rows and starts a new row whenever the next child, margins
 * included, would pass the available width. onMeasure runs this wrapping arithmetic to size the
 * layout: the widest row and the sum of row heights, unless the spec is EXACTLY. onLayout repeats
 * the same split, stores each row's views and height in childRows and rowHeights, and then places
 * the children row by row. Children must carry MarginLayoutParams, and generateLayoutParams
 * supplies them for inflated children.
 */
package com.solrino.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {

    /**
     * Views of each row, in child order. It is cleared and rebuilt on every onLayout pass, and its
     * index matches rowHeights.
     */
    private final List<List<View>> childRows = new ArrayList<>();
    /**
     * Height of each row: the largest child height plus that child's top and bottom margins.
     */
    private final List<Integer> rowHeights = new ArrayList<>();

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XCFlowLayout(Context context) {
        this(context, null);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpecc, int heightMeasureSpecc) {
        super.onMeasure(widthMeasureSpecc, heightMeasureSpecc);
        int widthSize = MeasureSpec.getSize(widthMeasureSpecc);
        int widthMode = MeasureSpec.getMode(widthMeasureSpecc);
        int heightSize = MeasureSpec.getSize(heightMeasureSpecc);
        int heightMode = MeasureSpec.getMode(heightMeasureSpecc);
        int viewWidth = 0;
        int viewHeight = 0;
        int childMaxWidth = 0;
        int childMaxHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpecc, heightMeasureSpecc);

            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin
                    + layoutParams.bottomMargin;

            // Wrap example: widthSize 300, the row is already 250 wide and the child is 80 wide,
            // so 330 > 300. The width 250 is folded into childMaxWidth, the row's height is added
            // to viewHeight, and the child opens the next row at width 80.
            if (viewWidth + childWidth > widthSize) {
                childMaxWidth = Math.max(childMaxWidth, viewWidth);
                viewWidth = childWidth;
                viewHeight += childMaxHeight;
                childMaxHeight = childHeight;
            } else {
                viewWidth += childWidth;
                childMaxHeight = Math.max(childMaxHeight, childHeight);
            }

            // The last row never triggers a wrap, so its height and width are added here. With no
            // children the loop does not run and both measured values stay 0.
            if (i == count - 1) {
                viewHeight += childMaxHeight;
                childMaxWidth = Math.max(childMaxWidth, viewWidth);
            }

        }

        // EXACTLY specs are honoured as given. Otherwise the size comes from the wrapped rows; for
        // example, rows 250 and 180 wide with heights 40 and 50 give 250 by 90.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : childMaxWidth,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        childRows.clear();
        rowHeights.clear();

        int width = getWidth();
        int lineHeight = 0;
        int cursorX = 0;
        List<View> lineViews = new ArrayList<>();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The same margin-inclusive width test as onMeasure, so the rows placed here match the
            // rows that were measured.
            if (childWidth + cursorX + lp.leftMargin + lp.rightMargin > width) {
                rowHeights.add(lineHeight);
                childRows.add(lineViews);

                lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
                lineViews = new ArrayList<>();
                cursorX = 0;
            }
            cursorX += (lp.leftMargin + childWidth + lp.rightMargin);
            lineHeight = Math.max(lineHeight, lp.topMargin + childHeight + lp.bottomMargin);
            lineViews.add(child);
        }

        // The row still open when the loop ends is never closed by a wrap, so it is stored here.
        rowHeights.add(lineHeight);
        childRows.add(lineViews);

        int left, top;
        int lineNums = childRows.size();
        int xCursor;
        int yCursor = 0;
        for (int i = 0; i < lineNums; i++) {
            lineViews = childRows.get(i);
            lineHeight = rowHeights.get(i);

            // x restarts at 0 for each row, and y advances by the stored row height after each
            // row.
            xCursor = 0;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);

                // GONE children are not laid out and do not advance xCursor. They were still
                // counted when the rows were split above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                left = xCursor + lp.leftMargin;
                top = yCursor + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
                xCursor += (child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            yCursor += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives inflated children MarginLayoutParams, which the casts in onMeasure and onLayout
        // rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
