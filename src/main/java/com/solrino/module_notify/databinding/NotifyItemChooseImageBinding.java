/*
 * Declares the three bindable variables of a picked-image row and the ways to get a binding for
 * its layout. The abstract setters are implemented by the subclass, which stores each value in the
 * protected field here and schedules a rebind; the getters read those fields back. Every inflate
 * and bind helper ends in ViewDataBinding with this row's layout id, and the overloads without a
 * component pass the default one.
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
import com.solrino.module_notify.viewmodel.PublishViewModel;

/**
 * Base binding for one picked image of notify_item_choose_image: the picture and its delete icon.
 */
public abstract class NotifyItemChooseImageBinding extends ViewDataBinding {
    /**
     * Written by the implementing setters, which also mark a dirty bit and request a rebind.
     */
    @Bindable
    protected String mImageUrl;
    @Bindable
    protected PublishViewModel mViewModel;
    /**
     * Stays 0 until setPosition is called.
     */
    @Bindable
    protected int mPosition;

    protected NotifyItemChooseImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the value and schedule a rebind; the view is not updated at once.
     */
    public abstract void setImageUrl(@Nullable String imageUrl);
    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }
    public abstract void setViewModel(@Nullable PublishViewModel viewModel);
    @Nullable
    public PublishViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setPosition(int position);
    public int getPosition() {
        return mPosition;
    }

    @NonNull
    public static NotifyItemChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NotifyItemChooseImageBinding>inflateInternal(inflater, R.layout.notify_item_choose_image, root, attachToRoot, component);
    }
    @NonNull
    public static NotifyItemChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemChooseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned view is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<NotifyItemChooseImageBinding>inflateInternal(inflater, R.layout.notify_item_choose_image, null, false, component);
    }
    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static NotifyItemChooseImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NotifyItemChooseImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (NotifyItemChooseImageBinding) bind(component, view, R.layout.notify_item_choose_image);
    }
}
