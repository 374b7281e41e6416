/*
 * Declares the view fields and bindable variables for the mould fragment layout. It has abstract
 * setters for a subclass to fill in and static factories that produce a binding. The inflate and
 * bind overloads without a component get DataBindingUtil's default component and pass it on. The
 * overloads that take a component hand the notify_fragment_mould layout id to ViewDataBinding's
 * helpers and return the result as this type.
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

public abstract class NotifyFragmentMouldBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.valrivel.lib_widget.statuslayout.PageStatusLayout statusLayout;
    /**
     * The getters return these fields as stored; in the shown subclass only the setters assign
     * them, just before requesting a rebind.
     */
    @Bindable
    protected com.solrino.module_notify.viewmodel.MouldFragmentViewModel mViewModel;
    @Bindable
    protected com.solrino.module_notify.adapter.MouldContentAdapter mAdapter;

    /**
     * The subclass passes views already cast from its mapped bindings array; _localFieldCount is
     * the number of LiveData slots it observes.
     */
    protected NotifyFragmentMouldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.valrivel.lib_widget.statuslayout.PageStatusLayout statusLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel);
    @Nullable
    public com.solrino.module_notify.viewmodel.MouldFragmentViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setAdapter(@Nullable com.solrino.module_notify.adapter.MouldContentAdapter adapter);
    @Nullable
    public com.solrino.module_notify.adapter.MouldContentAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static NotifyFragmentMouldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyFragmentMouldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated view is added to that parent,
        // following LayoutInflater's rules.
        return androidx.databinding.ViewDataBinding.<NotifyFragmentMouldBinding>inflateInternal(inflater, R.layout.notify_fragment_mould, root, attachToRoot, component);
    }
    @NonNull
    public static NotifyFragmentMouldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyFragmentMouldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller must add the binding's root view
        // to a container.
        return androidx.databinding.ViewDataBinding.<NotifyFragmentMouldBinding>inflateInternal(inflater, R.layout.notify_fragment_mould, null, false, component);
    }
    public static NotifyFragmentMouldBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NotifyFragmentMouldBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from notify_fragment_mould.
        return (NotifyFragmentMouldBinding)bind(component, view, R.layout.notify_fragment_mould);
    }
}
