/*
 * Gives typed access to the select-person layout's confirm button and org list. The static inflate
 * and bind methods create the matching implementation through DataBindingUtil. The overloads
 * without a component use the default component.
 */
package com.solrino.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;

/**
 * Binding for contact_activity_select_person: the org list and the confirm button.
 */
public abstract class ContactActivitySelectPersonBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSure;
    @NonNull
    public final RecyclerView rvOrg;

    /**
     * Passes zero observable fields. The views come already mapped from the subclass.
     */
    protected ContactActivitySelectPersonBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnSure, RecyclerView rvOrg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSure = btnSure;
        this.rvOrg = rvOrg;
    }

    @NonNull
    public static ContactActivitySelectPersonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true, like LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactActivitySelectPersonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id ties this call to contact_activity_select_person. The type argument sets
        // the return type.
        return ViewDataBinding.<ContactActivitySelectPersonBinding>inflateInternal(inflater, R.layout.contact_activity_select_person, root, attachToRoot, component);
    }

    public static ContactActivitySelectPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactActivitySelectPersonBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds as long as the view was inflated from this layout. For any other layout
        // the framework returns a binding of another type.
        return (ContactActivitySelectPersonBinding)bind(component, view, R.layout.contact_activity_select_person);
    }
}
