/*
 * Declares the receiver fragment layout's views, its bindable NotifyReceiverapter and
 * ReceiverFragmentViewModel fields, and abstract setters for a subclass to fill in. The inflate
 * and bind overloads without a component get DataBindingUtil's default component and pass it on.
 * The overloads that take a component hand the notify_fragment_receiver layout id to
 * ViewDataBinding's helpers, and the result is cast to this type.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.R;

public abstract class NotifyFragmentReceiverBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The getters only return these fields, and nothing in this class assigns them.
     */
    @Bindable
    protected com.solrino.module_notify.adapter.NotifyReceiverapter mAdapter;
    @Bindable
    protected com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel mViewModel;

    protected NotifyFragmentReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(@Nullable com.solrino.module_notify.adapter.NotifyReceiverapter adapter);
    @Nullable
    public com.solrino.module_notify.adapter.NotifyReceiverapter getAdapter() {
        return mAdapter;
    }
    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel viewModel);
    @Nullable
    public com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NotifyFragmentReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so a component set through DataBindingUtil applies to
        // bindings made here.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyFragmentReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated view is added to that parent.
        return androidx.databinding.ViewDataBinding.<NotifyFragmentReceiverBinding>inflateInternal(inflater, R.layout.notify_fragment_receiver, root, attachToRoot, component);
    }
    @NonNull
    public static NotifyFragmentReceiverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyFragmentReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller must add the binding's root view
        // to a container.
        return androidx.databinding.ViewDataBinding.<NotifyFragmentReceiverBinding>inflateInternal(inflater, R.layout.notify_fragment_receiver, null, false, component);
    }
    public static NotifyFragmentReceiverBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NotifyFragmentReceiverBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from notify_fragment_receiver.
        return (NotifyFragmentReceiverBinding)bind(component, view, R.layout.notify_fragment_receiver);
    }
}
