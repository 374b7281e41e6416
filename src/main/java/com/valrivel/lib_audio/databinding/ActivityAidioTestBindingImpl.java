/*
 * Concrete binding for activity_aidio_test. The constructor has mapBindings walk the view tree and
 * collect the root and the id'd views into a 15-slot array, then hands them to the base class as
 * typed fields. Slot 0 is the root LinearLayout and slots 1–14 follow sViewsWithIds. With no
 * variables and no observable fields, the dirty-flag methods only record whether the first rebind
 * has happened.
 */
package com.valrivel.lib_audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_audio.R;

/**
 * Generated implementation: the layout declares no variables, so binding only clears dirty flags.
 */
public class ActivityAidioTestBindingImpl extends ActivityAidioTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array; the constructor casts slot n to the
        // matching field, e.g. slot 11 to btnPausePlay.
        sViewsWithIds.put(R.id.rgFormat, 1);
        sViewsWithIds.put(R.id.rbAmr, 2);
        sViewsWithIds.put(R.id.rbWav, 3);
        sViewsWithIds.put(R.id.rbPcm, 4);
        sViewsWithIds.put(R.id.rbMp3, 5);
        sViewsWithIds.put(R.id.btnStartRecord, 6);
        sViewsWithIds.put(R.id.btnPauseRecord, 7);
        sViewsWithIds.put(R.id.btnResumeRecord, 8);
        sViewsWithIds.put(R.id.tvFilePath, 9);
        sViewsWithIds.put(R.id.btnPlay, 10);
        sViewsWithIds.put(R.id.btnPausePlay, 11);
        sViewsWithIds.put(R.id.btnStopPlay, 12);
        sViewsWithIds.put(R.id.tvPlayState, 13);
        sViewsWithIds.put(R.id.btnRecord, 14);
    }
    @NonNull
    private final LinearLayout mboundView0;

    // has pending changes
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAidioTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAidioTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so renumbering
        // a slot means changing its cast here as well.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[7]
            , (Button) bindings[10]
            , (Button) bindings[14]
            , (Button) bindings[8]
            , (Button) bindings[6]
            , (Button) bindings[12]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[3]
            , (RadioGroup) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag was only needed for matching and is cleared now.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there is nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }

}
