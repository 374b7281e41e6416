/*
 * Concrete binding for the audio-play screen layout. It finds the views once, hands them to the
 * base class, and keeps a dirty flag that the data binding framework polls. The public constructor
 * calls mapBindings, which walks the root view and fills a 13-slot array using the id-to-index
 * table. Slot 0 holds the root LinearLayout and slot 1 a FrameLayout. The private constructor
 * casts each slot into the base constructor's parameter order. The layout binds no variables, so a
 * rebind only clears the flag.
 */
package com.solrino.module_web.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_web.R;

public class WebActiityAudioPlayBindingImpl extends WebActiityAudioPlayBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed here; they
     * are the root and frame layouts cast in the constructor.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * -1 sets every bit, so a new binding reports pending work until executeBindings zeroes the
     * flag.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final FrameLayout frameLayout;

    static {
        idToIndex.put(R.id.bottom_container, 2);
        idToIndex.put(R.id.curr_time, 3);
        idToIndex.put(R.id.seekBar, 4);
        idToIndex.put(R.id.total_time, 5);
        idToIndex.put(R.id.audioTitle, 6);
        idToIndex.put(R.id.llSwithMode, 7);
        idToIndex.put(R.id.loopMode, 8);
        idToIndex.put(R.id.loopText, 9);
        idToIndex.put(R.id.igvPre, 10);
        idToIndex.put(R.id.igvPlay, 11);
        idToIndex.put(R.id.igvNext, 12);
    }

    public WebActiityAudioPlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 13 must cover every slot used, here 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, idToIndex));
    }


    private WebActiityAudioPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, audioTitle comes from slot 6, which idToIndex assigns to R.id.audioTitle.
        // Any cast throws ClassCastException if the layout changes that view's type.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[10]
                , (LinearLayout) bindings[7]
                , (AppCompatImageView) bindings[8]
                , (TextView) bindings[9]
                , (SeekBar) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the marker tag this view carried for mapBindings, which is no longer needed once
        // the view is found.
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout)bindings[1];
        this.frameLayout.setTag(null);
        // Records this binding on the root view so a later bind call on the same root can find it.
        setRootTag(root);
        // Ensures executeBindings runs at least once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used, because no variable or observable field is bound.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so change notices never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only clears the flag, after which
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
