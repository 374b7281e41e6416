/*
 * Exposes the SwipeRecyclerView and title TextView of main_fragment_message as typed fields, with
 * static factories that inflate that layout or bind to a view inflated from it. Overloads without
 * a component argument forward DataBindingUtil.getDefaultComponent(). Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and a cast to this
 * type. The binding declares no variables.
 */
package com.solrino.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class MainFragmentMessageBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Takes views the subclass has already located. The superclass receives only the component,
     * the root and the observer slot count.
     */
    protected MainFragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwipeRecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    public static MainFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (MainFragmentMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment_message, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static MainFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // No parent and attachToRoot false, so the caller must attach the returned root.
        return (MainFragmentMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment_message, null, false, _bindingComponent);
    }

    public static MainFragmentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentMessageBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Attaches to an existing view instead of inflating. The view is expected to come from
        // main_fragment_message.
        return (MainFragmentMessageBinding)bind(_bindingComponent, view, R.layout.main_fragment_message);
    }
}
