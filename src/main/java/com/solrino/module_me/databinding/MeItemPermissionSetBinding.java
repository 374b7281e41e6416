/*
 * Declares the abstract binding for the me_item_permission_set item layout. It holds the title,
 * container, status and action views and two bindable variables, a PermissionGuideEntity and a
 * SettingPermissionViewModel. A subclass implements both setters, and the static inflate and bind
 * methods create instances for R.layout.me_item_permission_set.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;

/**
 @Description : 权限设置item
 */
public abstract class MeItemPermissionSetBinding extends ViewDataBinding {

    public final android.widget.TextView titleView;
    public final android.widget.RelativeLayout containerLayout;
    public final android.widget.TextView statusView;
    public final android.widget.TextView actionView;
    /**
     * Both bindable fields are read through getPermissionGuide and getViewModel and are assigned
     * by the subclass setters.
     */
    @Bindable
    protected com.solrino.module_me.bean.PermissionGuideEntity mPermissionGuide;
    @Bindable
    protected com.solrino.module_me.viewmodel.SettingPermissionViewModel mViewModel;

    /**
     * The views are stored exactly as passed, so the subclass must supply them in this parameter
     * order.
     */
    protected MeItemPermissionSetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView,
                                          RelativeLayout containerLayout, TextView statusView, TextView actionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.statusView = statusView;
        this.actionView = actionView;
    }

    /**
     * Abstract, so the subclass decides whether a new entity marks views dirty and requests a
     * rebind.
     */
    public abstract void setPermissionGuide(@Nullable com.solrino.module_me.bean.PermissionGuideEntity PermissionGuide);

    public com.solrino.module_me.bean.PermissionGuideEntity getPermissionGuide() {
        return mPermissionGuide;
    }

    public com.solrino.module_me.viewmodel.SettingPermissionViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_me.viewmodel.SettingPermissionViewModel ViewModel);

    @NonNull
    public static MeItemPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, while the deprecated overloads take a
        // component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MeItemPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning, and inflateInternal returns the
        // binding made for the inflated layout.
        return ViewDataBinding.<MeItemPermissionSetBinding>inflateInternal(inflater, R.layout.me_item_permission_set, root, attachToRoot, component);
    }

    @NonNull
    public static MeItemPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MeItemPermissionSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MeItemPermissionSetBinding>inflateInternal(inflater, R.layout.me_item_permission_set, null, false, component);
    }

    public static MeItemPermissionSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MeItemPermissionSetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from me_item_permission_set.
        return (MeItemPermissionSetBinding) bind(component, view, R.layout.me_item_permission_set);
    }
}
