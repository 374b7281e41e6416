/*
 * Copies title, content, extra_data and send_at from the bound MessageEntity into four TextViews.
 * dirtyFlags uses two bits: 0x1 when setItem runs and 0x2 on full invalidation. executeBindings
 * takes and clears them under the lock, then writes all four texts if either bit is set. No
 * observable fields are registered, so text changes only through setItem or invalidateAll, never
 * when the entity's own values change later.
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
import com.valrivel.lib_db.entity.MessageEntity;

public class MessageItemInteractMessageBindingImpl extends MessageItemInteractMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id (slots 5 and 6); slots 0 to 4 come from views
        // marked for binding.
        sViewsWithIds.put(R.id.ll_message_center_ext, 5);
        sViewsWithIds.put(R.id.iv_interact_arrow, 6);
    }
    /**
     * All bits set, so the first pass binds everything.
     */
    private long dirtyFlags = -1L;
    
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView tvExtraData;

    public MessageItemInteractMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 title, 2 extra-data text, 3 content, 4 send time, 5 extension
        // container, 6 arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MessageItemInteractMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Kept private: apart from the binding's root it is the only mapped view not exposed
        // publicly, and only this class sets its text.
        this.tvExtraData = (android.widget.TextView) bindings[2];
        this.tvExtraData.setTag(null);
        this.title.setTag(null);
        this.content.setTag(null);
        this.sendAt.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, which falls inside the 0x3 mask used by
                // executeBindings.
                dirtyFlags = 0x2L;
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
        // Only the item variable is accepted; other ids return false, and an object of the wrong
        // type throws ClassCastException.
        if (BR.item == variableId) {
            setItem((MessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MessageEntity item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread all four fields.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.valrivel.lib_db.entity.MessageEntity item = this.item;
        java.lang.String itemContent = null;
        java.lang.String itemExtra_data = null;
        java.lang.String itemSend_at = null;

        // If item is null the four strings stay null and are still written below, so a row with no
        // item has its old text replaced rather than left showing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.content
                    itemContent = item.getContent();
                    // read item.extra_data
                    itemExtra_data = item.getExtra_data();
                    // read item.send_at
                    itemSend_at = item.getSend_at();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExtraData, itemExtra_data);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendAt, itemSend_at);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so there is nothing to react to.
        return false;
    }
}
