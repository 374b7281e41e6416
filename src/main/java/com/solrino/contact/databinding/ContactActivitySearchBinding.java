/*
 * Binds the contact_activity_search layout to twelve typed view fields and a SearchViewModel
 * reference. The static inflate and bind overloads reach ViewDataBinding with
 * R.layout.contact_activity_search, and the short forms fill in DataBindingUtil's default
 * component. A concrete subclass supplies the views through the protected constructor and must
 * implement setViewModel.
 */
package com.solrino.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;
import com.solrino.contact.view.XCFlowLayout;
import com.solrino.contact.viewmodel.SearchViewModel;

public abstract class ContactActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final View includeView;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ImageView igvClear;
    @NonNull
    public final ImageView igvSearch;
    @NonNull
    public final ImageButton igbBack;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final LinearLayout llHistory;
    @NonNull
    public final LinearLayout llHot;
    @Bindable
    protected SearchViewModel mViewModel;
    @NonNull
    public final RelativeLayout rlHistory;
    @NonNull
    public final RelativeLayout rlHot;
    @NonNull
    public final RecyclerView rvSearch;
    @NonNull
    public final XCFlowLayout flowLayout;

    /**
     * Views are stored in final fields and never replaced; the view model is the only part of this
     * binding that can change after construction.
     */
    protected ContactActivitySearchBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View includeView, EditText edtSearch, ImageView igvClear,
        ImageView igvSearch, ImageButton igbBack, TextView tvCancel, LinearLayout llHistory,
        LinearLayout llHot, RelativeLayout rlHistory, RelativeLayout rlHot,
        RecyclerView rvSearch, XCFlowLayout flowLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeView = includeView;
        this.edtSearch = edtSearch;
        this.igvClear = igvClear;
        this.igvSearch = igvSearch;
        this.igbBack = igbBack;
        this.tvCancel = tvCancel;
        this.llHistory = llHistory;
        this.llHot = llHot;
        this.rlHistory = rlHistory;
        this.rlHot = rlHot;
        this.rvSearch = rvSearch;
        this.flowLayout = flowLayout;
    }

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ContactActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, matching the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContactActivitySearchBinding>inflateInternal(inflater, R.layout.contact_activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ContactActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, because the delegate passes null and false for root and attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ContactActivitySearchBinding>inflateInternal(inflater, R.layout.contact_activity_search, null, false, component);
    }

    public static ContactActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactActivitySearchBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an existing view rather than inflating one; the cast requires the view to come
        // from contact_activity_search.
        return (ContactActivitySearchBinding)bind(component, view, R.layout.contact_activity_search);
    }
}
