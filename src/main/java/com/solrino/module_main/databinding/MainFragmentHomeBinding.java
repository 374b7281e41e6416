/*
 * Exposes the views of main_fragment_home as typed fields and holds a HomeFragmentViewModel
 * variable, with static factories that inflate that layout or bind to a view already inflated from
 * it. Overloads without a component argument forward DataBindingUtil.getDefaultComponent(). Every
 * path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and a
 * cast to this type. A subclass supplies setViewModel, so pushing view model values into the views
 * is left to it.
 */
package com.solrino.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.R;
import com.solrino.module_main.ui.home.HomeFragmentViewModel;
import com.valrivel.lib_widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MainFragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final Guideline mainGuideline;

    @NonNull
    public final Guideline mainGuideline3;

    @NonNull
    public final ImageView scanButton;

    @NonNull
    public final ImageView uberButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * Assigned by the subclass's setViewModel. getViewModel returns it unchanged, and it is null
     * until a view model has been set.
     */
    @Bindable
    protected HomeFragmentViewModel mViewModel;

    /**
     * Receives views the subclass has already located. _localFieldCount is the number of observer
     * slots the base class reserves for the observable values the layout reads.
     */
    protected MainFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MagicIndicator magicIndicator, Guideline mainGuideline, Guideline mainGuideline3,
            ImageView scanButton, ImageView uberButton, TextView messageText,
            ImageView avatarView, TextView nicknameText, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.mainGuideline = mainGuideline;
        this.mainGuideline3 = mainGuideline3;
        this.scanButton = scanButton;
        this.uberButton = uberButton;
        this.messageText = messageText;
        this.avatarView = avatarView;
        this.nicknameText = nicknameText;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable HomeFragmentViewModel viewModel);

    @Nullable
    public HomeFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (MainFragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment_home, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Detached inflation: no parent and attachToRoot false, so the caller attaches the root.
        return (MainFragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment_home, null, false, _bindingComponent);
    }

    public static MainFragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentHomeBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Binds an existing view, which is expected to be the root of a main_fragment_home
        // inflation.
        return (MainFragmentHomeBinding)bind(_bindingComponent, view, R.layout.main_fragment_home);
    }
}
