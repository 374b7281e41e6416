/*
 * Declares the base binding for one template row: it exposes the name text view directly and holds
 * two bindable variables, a MouldFragmentViewModel and a MouldContentBean.DataBean.RecordsBean.
 * The subclass implements the abstract setters, storing values in the protected fields here and
 * scheduling a rebind, and the getters read them back. Every inflate and bind helper ends in
 * ViewDataBinding with this row's layout id, and the overloads without a component pass the
 * default one.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.viewmodel.MouldFragmentViewModel;

/**
 * Base binding for one template row of notify_item_mould: the template text in tvName.
 */
public abstract class NotifyItemMouldBinding extends ViewDataBinding {
    /**
     * Public and final, so adapters can reach the text view directly without going through the
     * bound variables.
     */
    @NonNull
    public final TextView tvName;

    /**
     * Written by the implementing setters, which also mark a dirty bit and request a rebind.
     */
    @Bindable
    protected MouldFragmentViewModel mViewModel;
    @Bindable
    protected MouldContentBean.DataBean.RecordsBean mRecord;

    protected NotifyItemMouldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once here from the view the subclass found in the layout.
        this.tvName = tvName;
    }

    public abstract void setViewModel(@Nullable MouldFragmentViewModel viewModel);
    @Nullable
    public MouldFragmentViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implementations store the record and schedule a rebind; tvName is not updated at once.
     */
    public abstract void setRecord(@Nullable MouldContentBean.DataBean.RecordsBean record);
    @Nullable
    public MouldContentBean.DataBean.RecordsBean getRecord() {
        return mRecord;
    }

    @NonNull
    public static NotifyItemMouldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemMouldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NotifyItemMouldBinding>inflateInternal(inflater, R.layout.notify_item_mould, root, attachToRoot, component);
    }
    @NonNull
    public static NotifyItemMouldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotifyItemMouldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned view is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<NotifyItemMouldBinding>inflateInternal(inflater, R.layout.notify_item_mould, null, false, component);
    }
    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static NotifyItemMouldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NotifyItemMouldBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (NotifyItemMouldBinding) bind(component, view, R.layout.notify_item_mould);
    }
}
