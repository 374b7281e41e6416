/*
 * Declares the abstract binding for the me_item_main_page item layout. It holds eight views as
 * public fields and two bindable variables, a ViewChildDataBean and a MePageItemViewModel. A
 * subclass fills the fields through the constructor and implements both setters, and the static
 * inflate and bind methods create instances for R.layout.me_item_main_page through ViewDataBinding
 * and DataBindingUtil.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;

/**
@Description : 我的-首页-默认样式ViewBinding
 */
public abstract class MeItemMainPageBinding extends ViewDataBinding {

    public final android.widget.ImageView iconView;

    public final android.widget.ImageView arrowView;

    public final android.view.View lineSpace;

    public final android.view.View lineView;

    public final android.widget.RelativeLayout containLayout;

    public final android.widget.TextView titleView;

    public final android.widget.TextView numView;

    public final android.widget.TextView rightTextView;

    /**
     * Both bindable fields are read through the getters below and written by the subclass's
     * setters.
     */
    @Bindable
    protected com.valrivel.lib_base.bean.ViewChildDataBean mChildData;

    @Bindable
    protected com.solrino.module_me.viewmodel.MePageItemViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and each view is stored as given, so a
     * subclass must pass the views in the declared parameter order.
     */
    protected MeItemMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       android.widget.ImageView iconView, android.widget.ImageView arrowView,
                                       android.view.View lineSpace, android.view.View lineView,
                                       android.widget.RelativeLayout containLayout, android.widget.TextView titleView,
                                       android.widget.TextView numView, android.widget.TextView rightTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.lineSpace = lineSpace;
        this.lineView = lineView;
        this.containLayout = containLayout;
        this.titleView = titleView;
        this.numView = numView;
        this.rightTextView = rightTextView;
    }

    /**
     * Abstract, so the subclass decides whether a new value marks anything dirty and requests a
     * rebind.
     */
    public abstract void setChildData(@Nullable com.valrivel.lib_base.bean.ViewChildDataBean ChildData);

    public com.valrivel.lib_base.bean.ViewChildDataBean getChildData() {
        return mChildData;
    }

    public com.solrino.module_me.viewmodel.MePageItemViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_me.viewmodel.MePageItemViewModel ViewModel);

    @NonNull
    public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil.getDefaultComponent(), and the
        // deprecated forms take a component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning, and inflateInternal returns the
        // binding made for the inflated layout.
        return ViewDataBinding.<MeItemMainPageBinding>inflateInternal(inflater, R.layout.me_item_main_page, root, attachToRoot, component);
    }
    @NonNull
    public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the new view is not attached anywhere.
        return ViewDataBinding.<MeItemMainPageBinding>inflateInternal(inflater, R.layout.me_item_main_page, null, false, component);
    }
    public static MeItemMainPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MeItemMainPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from me_item_main_page.
        return (MeItemMainPageBinding)bind(component, view, R.layout.me_item_main_page);
    }
}
