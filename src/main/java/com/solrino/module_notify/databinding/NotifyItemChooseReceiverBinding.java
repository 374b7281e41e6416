/*
 * Declares the three bindable variables of a picked-receiver row and the ways to get a binding for
 * its layout. The subclass implements the abstract setters, storing each value in the protected
 * field here and scheduling a rebind; the getters only read the fields back. Every inflate and
 * bind helper ends in ViewDataBinding with this row's layout id, and the overloads without a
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
import com.valrivel.lib_base.bean.SelectResult;

/**
 * Base binding for one picked receiver of notify_item_choose_receiver: the name and its remove icon.
 */
public abstract class NotifyItemChooseReceiverBinding extends ViewDataBinding {
    /**
     * Written by the implementing setters, which also mark a dirty bit and request a rebind.
     */
    @Bindable
    protected SelectResult mSelectResult;
    @Bindable
    protected PublishViewModel mViewModel;
    /**
     * Stays 0 until setPosition is called, so a click on an unpositioned row reports position 0.
     */
    @Bindable
    protected int mPosition;

    protected NotifyItemChooseReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the value and schedule a rebind; the text is not updated at once.
     */
    public abstract void setSelectResult(@Nullable SelectResult selectResult);
    @Nullable
    public SelectResult getSelectResult() {
        return mSelectResult;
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
    public static NotifyItemChooseReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemChooseReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NotifyItemChooseReceiverBinding>inflateInternal(inflater, R.layout.notify_item_choose_receiver, root, attachToRoot, component);
    }
    @NonNull
    public static NotifyItemChooseReceiverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemChooseReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned view is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<NotifyItemChooseReceiverBinding>inflateInternal(inflater, R.layout.notify_item_choose_receiver, null, false, component);
    }
    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static NotifyItemChooseReceiverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NotifyItemChooseReceiverBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (NotifyItemChooseReceiverBinding) bind(component, view, R.layout.notify_item_choose_receiver);
    }
}
