/*
 * Draws group headers over a RecyclerView and keeps the top header pinned. getItemOffsets reserves
 * a header's height above each row that starts a group. onDrawOver paints the headers into that
 * space and pins the top one. Both go through getHeader, which builds, binds, measures and lays
 * out one header per group id and keeps it in headers. Grouping relies on the adapter returning
 * equal ids for neighbouring rows of the same group.
 */
package com.solrino.contact.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the adapter's group headers above the first row of each group; the header of the group
 * at the top stays pinned until the next group's header pushes it out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    /**
     * Group id maps to a measured header holder. Entries are added but never removed here.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        // Skips rows being removed (NO_POSITION). Only the first row of a group gets the gap, so
        // rows inside a group lie flush.
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            top = getHeader(parent, position).getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Tracks the last header drawn in this pass, so each group is drawn at most once.
        long drawnId = RecyclerView.NO_ID;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // The first attached child always passes, even in the middle of a group, and that is
            // what shows the pinned header. After it, only rows that start a new group are drawn.
            if (id == drawnId || (drawnId != RecyclerView.NO_ID && !startsGroup(position))) {
                continue;
            }
            drawnId = id;
            View header = getHeader(parent, position);
            // Puts the header in the gap that getItemOffsets left directly above the row.
            int top = (int) child.getY() - header.getHeight();
            if (i == 0) {
                // Clamping at 0 keeps the top group's header pinned while its first row scrolls
                // out.
                top = Math.max(0, top);
                View next = nextGroupStart(parent, id);
                if (next != null) {
                    // Example: a header 40 high and the next group's first row at y 100. That
                    // row's header spans 60 to 100, so this one is limited to top 20 and its
                    // bottom meets 60, which looks like being pushed up.
                    top = Math.min(top, (int) next.getY() - 2 * header.getHeight());
                }
            }
            canvas.save();
            // Moves the canvas because the header was laid out at 0,0 and is not attached to the
            // list.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsGroup(int position) {
        // Compares with the row above, so position 0 always starts a group.
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private View nextGroupStart(RecyclerView parent, long id) {
        // Starts at 1 because child 0 is the row whose header is being pinned.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != id) {
                return child;
            }
        }
        return null;
    }

    /**
     * One measured header per group id; the header shows the group, so it is bound once.
     */
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.bindHeaderData(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            // Height is unspecified, so the header takes its natural height up to nothing. Width
            // is exactly the list width minus padding.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            // The header's itemView must carry LayoutParams, because they are read here without a
            // null check.
            header.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                            header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                            header.getLayoutParams().height));
            // Laying out at the origin gives the header a fixed size. Placement happens later
            // through the canvas translate in onDrawOver.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }
}
