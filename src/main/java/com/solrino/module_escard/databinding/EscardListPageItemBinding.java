/*
 * Abstract base for the binding of the escard_list_page_item layout: it holds the layout's seven
 * views and the bound ItemData, and its static helpers inflate or bind the layout through
 * ViewDataBinding. The subclass sets mItem through setItemData and copies its fields into the
 * views.
 */
package com.solrino.module_escard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EscardListPageItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final android.view.View lineSpace;
    @NonNull
    public final android.view.View lineView;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView rightText;
    /**
     * Holds the item shown by this row; it is null until setItemData is called and is read by
     * getItemData and by the subclass's executeBindings.
     */
    @Bindable
    protected com.solrino.module_escard.bean.EscardListItemBean.ItemData mItem;

    protected EscardListPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon, android.widget.ImageView rightIcon, android.view.View lineSpace
        , android.view.View lineView, android.widget.RelativeLayout containerLayout, android.widget.TextView title
        , android.widget.TextView rightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.rightIcon = rightIcon;
        this.lineSpace = lineSpace;
        this.lineView = lineView;
        this.containerLayout = containerLayout;
        this.title = title;
        this.rightText = rightText;
    }
    /**
     * The implementation stores the item, marks it dirty and schedules a rebind.
     */
    public abstract void setItemData(@Nullable com.solrino.module_escard.bean.EscardListItemBean.ItemData ItemData);
    @Nullable
    public com.solrino.module_escard.bean.EscardListItemBean.ItemData getItemData() {
        return mItem;
    }

    @NonNull
    public static EscardListPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EscardListPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is only used for layout params and the returned
        // binding's root view is not added to it.
        return androidx.databinding.ViewDataBinding.<EscardListPageItemBinding>inflateInternal(inflater, com.solrino.module_escard.R.layout.escard_list_page_item, root, attachToRoot, component);
    }
    @NonNull
    public static EscardListPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EscardListPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view is not attached to anything and gets no parent
        // layout params.
        return androidx.databinding.ViewDataBinding.<EscardListPageItemBinding>inflateInternal(inflater, com.solrino.module_escard.R.layout.escard_list_page_item, null, false, component);
    }
    @NonNull
    public static EscardListPageItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EscardListPageItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds to a view already inflated from escard_list_page_item; the cast assumes that
        // layout's binding comes back.
        return (EscardListPageItemBinding)bind(component, view, com.solrino.module_escard.R.layout.escard_list_page_item);
    }
}
