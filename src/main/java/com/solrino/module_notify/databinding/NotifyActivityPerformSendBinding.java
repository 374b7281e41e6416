/*
 * Declares the view references and bindable variables for the notify_activity_perform_send layout,
 * plus static factories that inflate or bind that layout. The layout fields are final and assigned
 * once in the constructor. mViewModel and mReceiverAdapter are set through abstract setters, which
 * a concrete subclass implements so it can store the value and schedule a rebind. Each factory
 * without a component argument passes DataBindingUtil's default component to a deprecated
 * overload, which does the actual inflation or binding.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.viewmodel.PublishViewModel;

public abstract class NotifyActivityPerformSendBinding extends ViewDataBinding {
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final ImageView selectReceiverIcon;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final RecyclerView receiverList;
    @NonNull
    public final TextView titleHint;
    @NonNull
    public final View viewCenter;
    /**
     * Read back by getViewModel; the subclass's setter stores the value here.
     */
    @Bindable
    protected PublishViewModel mViewModel;
    @Bindable
    protected NotifyChooseReceiverAdapter mReceiverAdapter;
    /**
     * The subclass takes the view arguments from its mapped bindings array; _localFieldCount is
     * the number of observable fields it tracks.
     */
    protected NotifyActivityPerformSendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText contentEdit, Button negativeButton, Button positiveButton, ImageView selectReceiverIcon
        , RelativeLayout imageLayout, RecyclerView receiverList, TextView titleHint, View viewCenter
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.selectReceiverIcon = selectReceiverIcon;
        this.imageLayout = imageLayout;
        this.receiverList = receiverList;
        this.titleHint = titleHint;
        this.viewCenter = viewCenter;
    }
    /**
     * Abstract, so the implementation can flag the change and request a rebind as well as store
     * the value.
     */
    public abstract void setViewModel(@Nullable PublishViewModel viewModel);
    @Nullable
    public PublishViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The matching getter returns null until a value has been set.
     */
    public abstract void setReceiverAdapter(@Nullable NotifyChooseReceiverAdapter receiverAdapter);
    @Nullable
    public NotifyChooseReceiverAdapter getReceiverAdapter() {
        return mReceiverAdapter;
    }
    @NonNull
    public static NotifyActivityPerformSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotifyActivityPerformSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root, following
        // LayoutInflater's rules; the layout id is what makes the cast to this type hold.
        return (NotifyActivityPerformSendBinding)ViewDataBinding.<NotifyActivityPerformSendBinding>inflateInternal(inflater, R.layout.notify_activity_perform_send, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotifyActivityPerformSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotifyActivityPerformSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (NotifyActivityPerformSendBinding)ViewDataBinding.<NotifyActivityPerformSendBinding>inflateInternal(inflater, R.layout.notify_activity_perform_send, null, false, bindingComponent);
    }
    @NonNull
    public static NotifyActivityPerformSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotifyActivityPerformSendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that has already been inflated; it must be the root of this layout for the
        // cast to hold.
        return (NotifyActivityPerformSendBinding)bind(bindingComponent, view, R.layout.notify_activity_perform_send);
    }
}
