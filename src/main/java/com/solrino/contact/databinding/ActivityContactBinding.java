/*
 * Binds the activity_contact layout to typed view fields, so callers reach its ten views without
 * findViewById. The static inflate and bind overloads all end in ViewDataBinding with
 * R.layout.activity_contact, and the short forms fill in DataBindingUtil's default component. A
 * concrete subclass supplies the views through the protected constructor.
 */
package com.solrino.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;
import com.solrino.contact.view.CharIndexView;

public abstract class ActivityContactBinding extends ViewDataBinding {
    @NonNull
    public final CharIndexView charIndexView;
    @NonNull
    public final View contactInclude;
    @NonNull
    public final EditText edtInput;
    @NonNull
    public final ImageView igvClear;
    @NonNull
    public final ImageView igvInvite;
    @NonNull
    public final RelativeLayout rlInvite;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final RecyclerView rvContact;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvInvite;

    /**
     * Assigns each view once; the fields are final, so a binding keeps the same view objects for
     * its lifetime. _localFieldCount is passed straight to ViewDataBinding.
     */
    protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CharIndexView charIndexView, View contactInclude, EditText edtInput, ImageView igvClear,
        ImageView igvInvite, RelativeLayout rlInvite, RelativeLayout rlSearch,
        RecyclerView rvContact, TextView tvIndex, TextView tvInvite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.charIndexView = charIndexView;
        this.contactInclude = contactInclude;
        this.edtInput = edtInput;
        this.igvClear = igvClear;
        this.igvInvite = igvInvite;
        this.rlInvite = rlInvite;
        this.rlSearch = rlSearch;
        this.rvContact = rvContact;
        this.tvIndex = tvIndex;
        this.tvInvite = tvInvite;
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so this overload behaves like the deprecated four-argument
        // form; attachToRoot decides whether the new view hierarchy is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the layout inflates detached, because the delegate passes null and
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, null, false, component);
    }

    public static ActivityContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view instead of inflating a new one; the result is cast to
        // this type, so the view must come from the activity_contact layout.
        return (ActivityContactBinding)bind(component, view, R.layout.activity_contact);
    }
}
