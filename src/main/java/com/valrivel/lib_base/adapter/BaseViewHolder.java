/*
 * Holds one RecyclerView row for a BaseQuickAdapter and exposes chainable setters. Each setter
 * fetches a child view through getView, which looks it up once and caches it, casts it to the
 * widget type it needs and changes one property. addOnClickListener and addOnLongClickListener
 * record ids and install listeners that pass a child event, with a header-adjusted position, to
 * the attached adapter's item-child listeners. attachAdapter must have run before any such child
 * view is clicked or long-pressed, since those listeners read the adapter field without a null
 * check. A separate holder-level tag is kept by setTag4 and getTag.
 */
package com.valrivel.lib_base.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to the child found under itemView, filled lazily by getView.
     */
    private final SparseArray<View> views;
    /**
     * Ids passed to addOnClickListener, kept in the order first added; a repeated id is stored
     * once.
     */
    private final LinkedHashSet<Integer> clickIds;
    /**
     * Ids passed to addOnLongClickListener, in first-added order with repeats stored once.
     */
    private final LinkedHashSet<Integer> longClickIds;

    public Set<Integer> getChildClickIds() {
        return childClickIds;
    }

    /**
     * Ids passed to addChildClickIds; each of them also ends up in clickIds and longClickIds.
     */
    private final HashSet<Integer> childClickIds;
    /**
     * Holder-level tag, separate from the View tags set by the setTag(int, ...) overloads.
     */
    private Object tag;
    /**
     * Adapter whose child listeners receive clicks and long presses; null until attachAdapter is
     * called.
     */
    private BaseQuickAdapter adapter;

    @Deprecated
    public View rootView;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray();
        this.clickIds = new LinkedHashSet();
        this.longClickIds = new LinkedHashSet();
        this.childClickIds = new HashSet();
        this.rootView = view;
    }

    /**
     * Returns the live set rather than a copy, so changes made by a caller alter what the holder
     * records.
     */
    public HashSet<Integer> getLongClickIds() {
        return this.longClickIds;
    }

    public HashSet<Integer> getClickIds() {
        return this.clickIds;
    }

    /** @deprecated */
    @Deprecated
    public View getRootView() {
        return this.rootView;
    }

    /**
     * Each typed setter casts the looked-up view, so an id that is absent from this row or names a
     * different widget type fails with an exception at the call.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView textView = (TextView)this.getView(viewId);
        textView.setText(value);
        return this;
    }

    /**
     * Passing a plain int picks this overload, so the number is resolved as a string resource id
     * rather than shown as digits.
     */
    public BaseViewHolder setText(int viewId, int strId) {
        TextView textView = (TextView)this.getView(viewId);
        textView.setText(strId);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView imageView = (ImageView)this.getView(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    /**
     * Takes a color value, while setBackgroundRes takes a resource id.
     */
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = this.getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = this.getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView textView = (TextView)this.getView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = (ImageView)this.getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = (ImageView)this.getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        // From API 11 the view's alpha property is set. Older versions use a zero-duration
        // animation that fillAfter keeps applied, which changes only how the view is drawn.
        if (Build.VERSION.SDK_INT >= 11) {
            this.getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0L);
            alpha.setFillAfter(true);
            this.getView(viewId).startAnimation(alpha);
        }

        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = this.getView(viewId);
        // GONE removes the view from layout, unlike setVisible below, which keeps its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = this.getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder addLinkify(int viewId) {
        TextView textView = (TextView)this.getView(viewId);
        Linkify.addLinks(textView, 15);
        return this;
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView textView = (TextView)this.getView(viewId);
        textView.setTypeface(typeface);
        // OR-ing keeps the paint flags already set and only adds subpixel text positioning.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Applies the same typeface and flag to each id in turn; an empty id list changes nothing.
     */
    public BaseViewHolder setTypefaceForIds(Typeface typeface, int... viewIds) {
        int[] ids = viewIds;
        int count = viewIds.length;

        for(int index = 0; index < count; ++index) {
            int viewId = ids[index];
            TextView textView = (TextView)this.getView(viewId);
            textView.setTypeface(typeface);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar progressBar = (ProgressBar)this.getView(viewId);
        progressBar.setProgress(progress);
        return this;
    }

    public BaseViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar progressBar = (ProgressBar)this.getView(viewId);
        // Max goes first because ProgressBar clamps progress to the current max. With an old max
        // of 100, calling setProgress(150) before setMax(200) would store 100.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewId, int max) {
        ProgressBar progressBar = (ProgressBar)this.getView(viewId);
        progressBar.setMax(max);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        RatingBar ratingBar = (RatingBar)this.getView(viewId);
        ratingBar.setRating(rating);
        return this;
    }

    public BaseViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar ratingBar = (RatingBar)this.getView(viewId);
        // Same order as setProgressAndMax, so the rating is applied against the new max rather
        // than the old one.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    /** @deprecated */
    @Deprecated
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Sets the listener directly, outside clickIds and the adapter routing. A View holds one
        // click listener, so this replaces any listener addOnClickListener installed for the same
        // id.
        View view = this.getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Each id is recorded and given a listener. Calling again for the same id replaces the earlier
     * listener with an equivalent one.
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        int[] ids = viewIds;
        int count = viewIds.length;

        for(int index = 0; index < count; ++index) {
            int viewId = ids[index];
            // The id is recorded even when no view with it exists in this row; such an id gets no
            // listener.
            this.clickIds.add(viewId);
            final View view = this.getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The adapter's listener is checked at click time, so a listener set after
                        // binding still receives clicks; without one the click is ignored.
                        if (BaseViewHolder.this.adapter.getOnItemChildClickListener() != null) {
                            // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the
                            // holder has no current position, for example after its item was
                            // removed, and the click is then dropped.
                            int position = BaseViewHolder.this.getAdapterPosition();
                            if (position == -1) {
                                return;
                            }

                            // 减去头部布局数量，得到数据中的位置
                            position -= BaseViewHolder.this.adapter.getHeaderLayoutCount();
                            BaseViewHolder.this.adapter.getOnItemChildClickListener().onItemChildClick(BaseViewHolder.this.adapter, view, position);
                        }

                    }
                });
            }
        }

        return this;
    }

    /**
     * Records the ids as child-click ids, then gives each one a click listener and a long-click
     * listener through the two add methods. For example, addChildClickIds(a, b) leaves both a and
     * b in all three id sets.
     */
    public BaseViewHolder addChildClickIds(int... viewIds) {
        int[] ids = viewIds;
        int count = viewIds.length;

        int index;
        for(index = 0; index < count; ++index) {
            int i = ids[index];
            this.childClickIds.add(i);
        }

        this.addOnClickListener(viewIds);
        ids = viewIds;
        count = viewIds.length;

        for(index = 0; index < count; ++index) {
            int i = ids[index];
            this.addOnLongClickListener(i);
        }

        return this;
    }

    /**
     * Mirrors addOnClickListener for long presses, but here the listener's boolean result matters.
     */
    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        int[] ids = viewIds;
        int count = viewIds.length;

        for(int index = 0; index < count; ++index) {
            int viewId = ids[index];
            this.longClickIds.add(viewId);
            final View view = this.getView(viewId);
            if (view != null) {
                if (!view.isLongClickable()) {
                    view.setLongClickable(true);
                }

                view.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed, so the view's other
                        // handling still runs.
                        if (BaseViewHolder.this.adapter.getOnItemChildLongClickListener() == null) {
                            return false;
                        } else {
                            int position = BaseViewHolder.this.getAdapterPosition();
                            if (position == -1) {
                                return false;
                            } else {
                                // For example, adapter position 3 with one header reaches the
                                // listener as 2. The listener's return value decides whether the
                                // long press counts as handled.
                                position -= BaseViewHolder.this.adapter.getHeaderLayoutCount();
                                return BaseViewHolder.this.adapter.getOnItemChildLongClickListener().onItemChildLongClick(BaseViewHolder.this.adapter, view, position);
                            }
                        }
                    }
                });
            }
        }

        return this;
    }

    /** @deprecated */
    @Deprecated
    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = this.getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /** @deprecated */
    @Deprecated
    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = this.getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /** @deprecated */
    @Deprecated
    public BaseViewHolder setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        // Raw cast: the view must be an AdapterView such as a ListView or Spinner.
        AdapterView adapterView = (AdapterView)this.getView(viewId);
        adapterView.setOnItemClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView adapterView = (AdapterView)this.getView(viewId);
        adapterView.setOnItemLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemSelectedListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView adapterView = (AdapterView)this.getView(viewId);
        adapterView.setOnItemSelectedListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = (CompoundButton)this.getView(viewId);
        button.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = this.getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        View view = this.getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * A view that is not Checkable is left unchanged without error.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = this.getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable)view).setChecked(checked);
        }

        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        View view = this.getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setAdapter(int viewId, Adapter listAdapter) {
        AdapterView adapterView = (AdapterView)this.getView(viewId);
        adapterView.setAdapter(listAdapter);
        return this;
    }

    public BaseViewHolder attachAdapter(BaseQuickAdapter adapter) {
        // Overwrites any earlier adapter. The installed listeners read this field at event time,
        // so re-attaching redirects them without reinstalling.
        this.adapter = adapter;
        return this;
    }

    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            // A missing id stores null, which get treats the same as absent, so each later call
            // searches itemView again.
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the result.
        return (T)view;
    }

    public Object getTag() {
        return this.tag;
    }

    public void setTag4(Object tag) {
        // Sets the holder tag read by getTag. It has its own name because setTag(int, Object) tags
        // a child view instead.
        this.tag = tag;
    }
}
