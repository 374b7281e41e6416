/*
 * Declares the view references and bindable variables for the notify_activity_publish layout, with
 * static factories that inflate or bind it. It has three variables: a PublishViewModel, a
 * NotifyChooseImageAdapter and a NotifyChooseReceiverAdapter. Each is set through an abstract
 * setter that a concrete subclass implements and read back through a plain getter. Each factory
 * without a component argument passes DataBindingUtil's default component to a deprecated
 * overload, which inflates the layout or binds an existing view and casts the result to this type.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseImageAdapter;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_widget.titlebar.TitleBar;

public abstract class NotifyActivityPublishBinding extends ViewDataBinding {
    /**
     * The final view fields are assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final ImageView addImageButton;
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final LinearLayout layout2;
    @NonNull
    public final LinearLayout layout3;
    @NonNull
    public final RecyclerView imageList;
    @NonNull
    public final RecyclerView receiverList;
    @NonNull
    public final TitleBar titleBar;
    /**
     * The three variables are protected so the concrete subclass can read them while binding; each
     * getter returns whatever was last stored, which may be null.
     */
    @Bindable
    protected PublishViewModel mViewModel;
    @Bindable
    protected NotifyChooseImageAdapter mImageAdapter;
    @Bindable
    protected NotifyChooseReceiverAdapter mReceiverAdapter;
    /**
     * The subclass supplies the view arguments from its mapped bindings array, in the order of
     * this parameter list.
     */
    protected NotifyActivityPublishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText contentEdit, ImageView addImageButton, LinearLayout layout1, LinearLayout layout2
        , LinearLayout layout3, RecyclerView imageList, RecyclerView receiverList, TitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.addImageButton = addImageButton;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.imageList = imageList;
        this.receiverList = receiverList;
        this.titleBar = titleBar;
    }
    /**
     * Abstract, so the implementation can store the value and schedule a rebind together.
     */
    public abstract void setViewModel(@Nullable PublishViewModel viewModel);
    @Nullable
    public PublishViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The image adapter getter returns null until a value has been set.
     */
    public abstract void setImageAdapter(@Nullable NotifyChooseImageAdapter imageAdapter);
    @Nullable
    public NotifyChooseImageAdapter getImageAdapter() {
        return mImageAdapter;
    }
    public abstract void setReceiverAdapter(@Nullable NotifyChooseReceiverAdapter receiverAdapter);
    @Nullable
    public NotifyChooseReceiverAdapter getReceiverAdapter() {
        return mReceiverAdapter;
    }
    @NonNull
    public static NotifyActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotifyActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root; the cast holds because
        // this layout id belongs to this binding class.
        return (NotifyActivityPublishBinding)ViewDataBinding.<NotifyActivityPublishBinding>inflateInternal(inflater, R.layout.notify_activity_publish, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotifyActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotifyActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the layout params of the layout's root element are not applied, and the
        // caller must add the view itself.
        return (NotifyActivityPublishBinding)ViewDataBinding.<NotifyActivityPublishBinding>inflateInternal(inflater, R.layout.notify_activity_publish, null, false, bindingComponent);
    }
    @NonNull
    public static NotifyActivityPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotifyActivityPublishBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of this layout for the returned binding to have this type.
        return (NotifyActivityPublishBinding)bind(bindingComponent, view, R.layout.notify_activity_publish);
    }
}
