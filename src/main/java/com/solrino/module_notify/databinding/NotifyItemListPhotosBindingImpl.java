/*
 * Shows one attachment's picture by joining a shared base URL with the attachment's rcode and
 * passing the result to the image loader. setAttachment marks bit 0x1 and asks for a rebind, and
 * executeBindings rebuilds the URL whenever that bit or the setup bit 0x2 is set. There are no
 * listeners, so the attachment is the only input.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;

/**
 * Binds one picture of a notice: the image base URL followed by the attachment's rcode.
 */
public class NotifyItemListPhotosBindingImpl extends NotifyItemListPhotosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public NotifyItemListPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: the root frame and the picture.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NotifyItemListPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setup bit 0x2 lies in mask 0x3, so the first pass builds a URL even before any
                // attachment is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.attachment == variableId) {
            // Unknown ids return false; a value of another type fails the cast with
            // ClassCastException.
            setAttachment((com.solrino.module_notify.bean.AttachmentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachment(@Nullable com.solrino.module_notify.bean.AttachmentBean Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x3, so the next pass rebuilds the URL.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-then-clear under the lock keeps bits set by concurrent setters for a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // attachment
        com.solrino.module_notify.bean.AttachmentBean attachment = mAttachment;
        // attachment.rcode
        java.lang.String attachmentRcode = null;
        // ImageUrlProvideConstant.getBaseImageUrl() + attachment.rcode
        java.lang.String imageUrl = null;

        // Mask 0x3 covers both the attachment bit and the setup bit, so either one rebuilds and
        // reloads the image.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null attachment leaves the rcode null.
                if (attachment != null) {
                    // read attachment.rcode
                    attachmentRcode = attachment.getRcode();
                }
                // Java string concatenation turns a null rcode into the text null: base B with
                // rcode x1 gives Bx1, and a null attachment gives Bnull.
                imageUrl = com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseImageUrl() + attachmentRcode;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Loading happens on every pass that reaches here, even if the URL is unchanged.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.loadImage(this.mboundView1, imageUrl);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attachment
        flag 1 (0x2L): null
    flag mapping end*/
}
