/*
 * Exposes the views of the main_activity_main layout as typed fields and holds a
 * MainActivityViewModel variable, with static factories that either inflate that layout or attach
 * to a view already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. Those calls look up
 * the concrete binding for the layout, and the result is cast back to this type. Overloads without
 * a component argument forward DataBindingUtil.getDefaultComponent(), so each pair differs only in
 * which binding component is used.
 */
package com.solrino.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrino.module_main.R;
import com.solrino.module_main.viewmodel.MainActivityViewModel;
import com.valrivel.lib_widget.NoScrollViewPager;

public abstract class MainActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * View model reference returned by getViewModel. This class leaves setViewModel abstract, so a
     * subclass assigns it.
     */
    @Bindable
    protected MainActivityViewModel mViewModel;

    /**
     * Takes views that the subclass has already located. _localFieldCount tells the base class how
     * many observer slots to reserve for observable fields the layout reads.
     */
    protected MainActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, Guideline guideline, RelativeLayout relativeLayout,
            BottomNavigationView navView, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.guideline = guideline;
        this.relativeLayout = relativeLayout;
        this.navView = navView;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

    @Nullable
    public MainActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // The layout id ties this factory to main_activity_main, and the cast depends on that
        // layout resolving to a binding of this type.
        return (MainActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_activity_main, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Passes no parent and attachToRoot false, so the returned root is detached and the caller
        // must add it to a hierarchy.
        return (MainActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_activity_main, null, false, _bindingComponent);
    }

    public static MainActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainActivityMainBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Binds to a view already inflated from main_activity_main instead of inflating a new one.
        return (MainActivityMainBinding)bind(_bindingComponent, view, R.layout.main_activity_main);
    }
}
