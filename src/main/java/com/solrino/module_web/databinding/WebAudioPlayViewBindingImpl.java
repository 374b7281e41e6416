/*
 * Concrete binding for the audio-player view layout. It locates the 13 child views once and tracks
 * a dirty flag that the data binding framework checks. The public constructor has mapBindings fill
 * a 14-slot array from the id table. Slot 0 is the root ConstraintLayout, and every other slot
 * comes from a view id. The private constructor casts those slots into the base class's parameter
 * order, clears the root's marker tag, and requests one initial rebind. Because no variables are
 * bound, executeBindings only resets the flag.
 */
package com.solrino.module_web.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_web.R;

public class WebAudioPlayViewBindingImpl extends WebAudioPlayViewBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0, the root, is the only index missing here, so igvPlayBg takes slot 1 and audioTitle
     * takes the last slot, 13.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * All bits set, so pending work is reported until the first executeBindings.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        idToIndex.put(R.id.igvPlayBg, 1);
        idToIndex.put(R.id.bottom_container, 2);
        idToIndex.put(R.id.curr_time, 3);
        idToIndex.put(R.id.seekBar, 4);
        idToIndex.put(R.id.total_time, 5);
        idToIndex.put(R.id.llSwithMode, 6);
        idToIndex.put(R.id.loopMode, 7);
        idToIndex.put(R.id.loopText, 8);
        idToIndex.put(R.id.igvPre, 9);
        idToIndex.put(R.id.igvPlay, 10);
        idToIndex.put(R.id.igvNext, 11);
        idToIndex.put(R.id.llPlayList, 12);
        idToIndex.put(R.id.audioTitle, 13);
    }

    public WebAudioPlayViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 14 must cover slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, idToIndex));
    }


    private WebAudioPlayViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, igvPlayBg is read from slot 1 and passed sixth, between igvPlay from slot
        // 10 and igvPre from slot 9, matching the base constructor.
        super(bindingComponent, root, 0
                , (TextView) bindings[13]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[9]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[6]
                , (AppCompatImageView) bindings[7]
                , (TextView) bindings[8]
                , (SeekBar) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The marker tag used during view lookup is dropped once the root has been found.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so binding the same root again can reuse it.
        setRootTag(root);
        // Guarantees one executeBindings pass after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag, since nothing observable is bound.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 also counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any variable id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step here, and it makes hasPendingBindings
            // return false.
            this.dirtyFlags = 0;
        }
    }
}
