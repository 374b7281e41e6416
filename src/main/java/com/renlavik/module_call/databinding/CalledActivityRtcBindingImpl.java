/*
 * Implements the call-screen binding. The constructor maps 26 views, hands them to the superclass
 * and clears the tags of the views driven by expressions. Two LiveData values of the view model
 * are observed: isVideoCall in local slot 0 and state in slot 1. A change to either, or a new
 * model, sets a dirty bit and requests a rebind. executeBindings then toggles visibility.
 * isVideoCall picks between the voice and video panels, the six remote video views and the video
 * tips. state picks among the waiting views, the call info and the call-state text.
 */
package com.renlavik.module_call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valrivel.lib_base.adapter.image.ImageBindingAdapter;
import com.renlavik.module_call.BR;
import com.renlavik.module_call.R;
import com.renlavik.module_call.viewmodel.CalledViewModel;

public class CalledActivityRtcBindingImpl extends CalledActivityRtcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without bound expressions get fixed slots from 14 to 25; slots 0 to 13 hold the
        // root and the views whose visibility is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trtc_tc_cloud_view_main, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.ll_bottom_btn, 16);
        sViewsWithIds.put(R.id.trtc_ll_controller, 17);
        sViewsWithIds.put(R.id.trtc_btn_switch_camera, 18);
        sViewsWithIds.put(R.id.trtc_btn_mute_audio, 19);
        sViewsWithIds.put(R.id.trtc_btn_mute_video, 20);
        sViewsWithIds.put(R.id.trtc_btn_log_info, 21);
        sViewsWithIds.put(R.id.trtc_btn_hangup, 22);
        sViewsWithIds.put(R.id.trtc_btn_accept, 23);
        sViewsWithIds.put(R.id.tv_call_duration, 24);
        sViewsWithIds.put(R.id.tv_duration_tips, 25);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public CalledActivityRtcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array, the highest slot 25 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private CalledActivityRtcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves one observer slot per observed LiveData.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (Button) bindings[23]
            , (Button) bindings[22]
            , (Button) bindings[21]
            , (Button) bindings[19]
            , (Button) bindings[20]
            , (Button) bindings[18]
            , (LinearLayout) bindings[17]
            , (TXCloudVideoView) bindings[3]
            , (TXCloudVideoView) bindings[4]
            , (TXCloudVideoView) bindings[5]
            , (TXCloudVideoView) bindings[6]
            , (TXCloudVideoView) bindings[7]
            , (TXCloudVideoView) bindings[8]
            , (TXCloudVideoView) bindings[14]
            , (TextView) bindings[24]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[25]
            , (TextView) bindings[15]
            );
        // Tags that located these views are cleared once the views are mapped.
        this.llVoiceCall.setTag(null);
        this.llCallInfo.setTag(null);
        this.llVideoCall.setTag(null);
        this.llWaiting.setTag(null);
        this.llWaitingTips.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoViewRemote1.setTag(null);
        this.videoViewRemote2.setTag(null);
        this.videoViewRemote3.setTag(null);
        this.videoViewRemote4.setTag(null);
        this.videoViewRemote5.setTag(null);
        this.videoViewRemote6.setTag(null);
        this.tvCallState.setTag(null);
        this.tvVideoTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. Masks 0xd and 0xe both include it, so the
                // first pass reads both LiveData values and sets every bound visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit left set means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CalledViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalledViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model re-reads isVideoCall and state and
            // re-registers observers on its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for isVideoCall and 1
        // for state. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onFlagChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onStateChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onFlagChanged(MutableLiveData<Boolean> ViewModelIsVideoCall, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives as BR._all and sets bit 0x1, which the pass picks up
            // through mask 0xd.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(MutableLiveData<Integer> ViewModelState, int fieldId) {
        switch (fieldId) {
            // A state change sets bit 0x2, which the pass picks up through mask 0xe.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes during this pass schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        CalledViewModel viewModel = this.viewModel;
        // viewModel.getIsVideoCall().getValue()
        boolean viewModelIsVideoCallValue;
        // !viewModel.getIsVideoCall().getValue()
        boolean viewModelIsVideoCallValueNot;
        // viewModel.getState().getValue() != 0
        boolean viewModelStateNotZero;
        // viewModel.getState().getValue() == 0
        boolean viewModelStateIsZero;
        // viewModel.getState().getValue() != 2
        boolean viewModelStateNotTwo;

        // 0xf covers all four bits; if none is set, every flag stays false and no view is touched
        // below.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0x1, 0x4 and 0x8: isVideoCall changed, the model changed, or everything
            // was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {
                // viewModel.getIsVideoCall()
                MutableLiveData<Boolean> viewModelIsVideoCall;
                if (viewModel != null) {
                    viewModelIsVideoCall = viewModel.getIsVideoCall();
                } else {
                    viewModelIsVideoCall = null;
                }
                // Slot 0 is re-registered on each pass so observation follows the current model's
                // LiveData; passing null drops it.
                updateLiveDataRegistration(0, viewModelIsVideoCall);
                // safeUnbox turns a missing model, LiveData or value into false, so the voice
                // panel shows and every video view hides.
                viewModelIsVideoCallValue = ViewDataBinding.safeUnbox(viewModelIsVideoCall != null ? viewModelIsVideoCall.getValue() : null);
                viewModelIsVideoCallValueNot = ViewDataBinding.safeUnbox(!viewModelIsVideoCallValue);
            } else {
                viewModelIsVideoCallValue = false;
                viewModelIsVideoCallValueNot = false;
            }
            // 0xe is bits 0x2, 0x4 and 0x8: state changed, the model changed, or everything was
            // invalidated.
            if ((dirtyFlags & 0xeL) != 0) {
                // viewModel.getState()
                MutableLiveData<Integer> viewModelState;
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                } else {
                    viewModelState = null;
                }
                updateLiveDataRegistration(1, viewModelState);
                // A missing state unboxes to 0, which shows the waiting views and call-state text
                // and hides the call info. State 1 shows both the call info and the call-state
                // text. State 2 shows the call info and hides the call-state text.
                int viewModelStateValue = ViewDataBinding.safeUnbox(viewModelState != null ? viewModelState.getValue() : null);
                viewModelStateNotZero = viewModelStateValue != 0;
                viewModelStateIsZero = viewModelStateValue == 0;
                viewModelStateNotTwo = viewModelStateValue != 2;
            } else {
                viewModelStateNotTwo = false;
                viewModelStateNotZero = false;
                viewModelStateIsZero = false;
            }
        } else {
            viewModelStateNotTwo = false;
            viewModelIsVideoCallValue = false;
            viewModelIsVideoCallValueNot = false;
            viewModelStateNotZero = false;
            viewModelStateIsZero = false;
        }
        // Each group of views is updated only when its own inputs were recomputed, so a change to
        // one value leaves the other group as it is.
        if ((dirtyFlags & 0xdL) != 0) {
            ImageBindingAdapter.setVisible(this.llVoiceCall, viewModelIsVideoCallValueNot);
            ImageBindingAdapter.setVisible(this.llVideoCall, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.videoViewRemote1, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.videoViewRemote2, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.videoViewRemote3, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.videoViewRemote4, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.videoViewRemote5, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.videoViewRemote6, viewModelIsVideoCallValue);
            ImageBindingAdapter.setVisible(this.tvVideoTips, viewModelIsVideoCallValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ImageBindingAdapter.setVisible(this.llCallInfo, viewModelStateNotZero);
            ImageBindingAdapter.setVisible(this.llWaiting, viewModelStateIsZero);
            ImageBindingAdapter.setVisible(this.llWaitingTips, viewModelStateIsZero);
            ImageBindingAdapter.setVisible(this.tvCallState, viewModelStateNotTwo);
        }
    }
    // dirty flag
    private    long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getIsVideoCall()
        flag 1 (0x2L): viewModel.getState()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
