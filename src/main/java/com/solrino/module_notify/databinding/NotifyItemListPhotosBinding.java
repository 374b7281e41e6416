/*
 * Declares the single bindable attachment of one picture cell and the ways to get a binding for
 * its layout. The subclass implements setAttachment, storing the value in the protected field here
 * and scheduling a rebind, and getAttachment reads it back. Every inflate and bind helper ends in
 * ViewDataBinding with this cell's layout id, and the overloads without a component pass the
 * default one.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;

/**
 * Base binding for one picture of a notice's grid (notify_item_list_photos).
 */
public abstract class NotifyItemListPhotosBinding extends ViewDataBinding {
    /**
     * Written by the implementing setter, which also marks a dirty bit and requests a rebind.
     */
    @Bindable
    protected AttachmentBean mAttachment;

    protected NotifyItemListPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the value and schedule a rebind; the picture is not reloaded at once.
     */
    public abstract void setAttachment(@Nullable AttachmentBean attachment);
    @Nullable
    public AttachmentBean getAttachment() {
        return mAttachment;
    }

    @NonNull
    public static NotifyItemListPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemListPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NotifyItemListPhotosBinding>inflateInternal(inflater, R.layout.notify_item_list_photos, root, attachToRoot, component);
    }
    @NonNull
    public static NotifyItemListPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemListPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned view is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<NotifyItemListPhotosBinding>inflateInternal(inflater, R.layout.notify_item_list_photos, null, false, component);
    }
    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static NotifyItemListPhotosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NotifyItemListPhotosBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (NotifyItemListPhotosBinding) bind(component, view, R.layout.notify_item_list_photos);
    }
}
