/*
 * Binds the contact_activity_orglist layout to three typed view fields: an included view, a search
 * container and a SwipeRecyclerView. The inflate and bind overloads all reach ViewDataBinding with
 * R.layout.contact_activity_orglist, and the short forms fill in DataBindingUtil's default
 * component. A concrete subclass passes the views to the protected constructor.
 */
package com.solrino.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.contact.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ContactActivityOrglistBinding extends ViewDataBinding {
    @NonNull
    public final View contactInclude;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final SwipeRecyclerView rvOrg;

    /**
     * Stores each view in a final field, so the binding keeps these view objects for its lifetime.
     */
    protected ContactActivityOrglistBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View contactInclude, RelativeLayout rlSearch,
        SwipeRecyclerView rvOrg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactInclude = contactInclude;
        this.rlSearch = rlSearch;
        this.rvOrg = rvOrg;
    }

    @NonNull
    public static ContactActivityOrglistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, matching the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactActivityOrglistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContactActivityOrglistBinding>inflateInternal(inflater, R.layout.contact_activity_orglist, root, attachToRoot, component);
    }

    @NonNull
    public static ContactActivityOrglistBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, since the delegate passes null and false for root and
        // attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactActivityOrglistBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ContactActivityOrglistBinding>inflateInternal(inflater, R.layout.contact_activity_orglist, null, false, component);
    }

    public static ContactActivityOrglistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactActivityOrglistBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an existing view instead of inflating one; the cast requires that view to come
        // from contact_activity_orglist.
        return (ContactActivityOrglistBinding)bind(component, view, R.layout.contact_activity_orglist);
    }
}
