/*
 * Exposes the RecyclerView and SmartRefreshLayout of main_blank_fragment as typed fields, with
 * static factories that inflate that layout or bind to a view inflated from it. Each overload
 * without a component argument forwards DataBindingUtil.getDefaultComponent(). All of them end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and cast the result
 * to this type. The binding declares no variables.
 */
package com.solrino.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_main.R;

public abstract class MainBlankFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Takes views the subclass has already located. The superclass receives only the component,
     * the root and the observer slot count.
     */
    protected MainBlankFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static MainBlankFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainBlankFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (MainBlankFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_blank_fragment, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static MainBlankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainBlankFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Passes no parent and attachToRoot false, so the returned root stays detached for the
        // caller to place.
        return (MainBlankFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_blank_fragment, null, false, _bindingComponent);
    }

    public static MainBlankFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainBlankFragmentBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Attaches to an existing view instead of inflating. The view is expected to come from
        // main_blank_fragment for the cast to match.
        return (MainBlankFragmentBinding)bind(_bindingComponent, view, R.layout.main_blank_fragment);
    }
}
