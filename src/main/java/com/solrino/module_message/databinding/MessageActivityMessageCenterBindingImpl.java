/*
 * Makes the message list follow the view model: each binding pass reads viewModel.getMessages(),
 * observes that LiveData as local field 0, and passes its current list with the adapter to
 * RecyclerViewBindings.bindData. Bits in dirtyFlags record what changed: 0x1 the list LiveData
 * fired, 0x2 view model set, 0x4 adapter set, 0x8 full invalidation. Setters and onFieldChange set
 * bits. executeBindings takes and clears them under the lock, so a change made during a pass
 * schedules another one.
 */
package com.solrino.module_message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_message.BR;
import com.solrino.module_message.R;
import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.viewmodel.MessageCenterModel;

public class MessageActivityMessageCenterBindingImpl extends MessageActivityMessageCenterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only status_notify is found by id and goes to slot 2; slots 0 and 1 are filled from views
     * marked for binding in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_notify, 2);
    }
    /**
     * Starts with all bits set, so every mask test passes until the first executeBindings clears
     * it.
     */
    private long dirtyFlags = -1L;
    
    private final android.widget.LinearLayout rootLayout;

    public MessageActivityMessageCenterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: 0 the root LinearLayout, 1 the RecyclerView, 2 the
        // status layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageActivityMessageCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the messages LiveData registered at index 0 in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.valrivel.lib_widget.statuslayout.PageStatusLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the tags these views carried for binding lookup; setRootTag then marks the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        
        // Forces the first pass to bind everything, not just what a setter touched.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but the result is nonzero and falls inside the 0xf
                // mask, so a full pass follows.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModel or adapter; a value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MessageCenterModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((MessageCenterAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageCenterModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2: view model replaced, so the messages LiveData must be read again and
            // re-registered.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable MessageCenterAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            // Bit 0x4: adapter replaced; it is only passed to bindData.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is always the messages LiveData registered in executeBindings, so the
                // cast matches what was registered.
                return onListChanged((androidx.lifecycle.LiveData<java.util.List<com.valrivel.lib_db.entity.MessageEntity>>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(androidx.lifecycle.LiveData<java.util.List<com.valrivel.lib_db.entity.MessageEntity>> LiveDataList, int fieldId) {
        // LiveData changes are reported as BR._all; only then is bit 0x1 set and true returned,
        // telling the base class the change needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock so flags set by another thread during this pass are kept
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.valrivel.lib_db.entity.MessageEntity>> viewModelMessages = null;
        com.solrino.module_message.viewmodel.MessageCenterModel viewModel = this.viewModel;
        com.solrino.module_message.adapter.MessageCenterAdapter adapter = this.adapter;
        java.util.List<com.valrivel.lib_db.entity.MessageEntity> viewModelGetMessagesListMessagesList = null;

        // 0xf covers all four bits, so any change rereads the whole chain. For example, setAdapter
        // alone gives 0x4, and 0x4 & 0xf is nonzero, so messages is read and registered again too.
        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.messages
                    viewModelMessages = viewModel.getMessages();
                }
                // Replaces whatever field 0 observed before, so swapping the view model moves
                // observation to the new LiveData; a null viewModel leaves nothing to observe.
                updateLiveDataRegistration(0, viewModelMessages);


                // getValue() can be null before the first result arrives; that null list is passed
                // on to bindData unchanged.
                if (viewModelMessages != null) {
                    // read viewModel.messages.getValue()
                    viewModelGetMessagesListMessagesList = viewModelMessages.getValue();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Both adapter and list may be null here; bindData receives them as they are.
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.recyclerView, adapter, viewModelGetMessagesListMessagesList);
        }
    }
}
