/*
 * Binds the message-center activity layout: it holds the RecyclerView and PageStatusLayout taken
 * from the inflated views, plus two bindable variables, a MessageCenterModel and a
 * MessageCenterAdapter. The concrete subclass implements the setters and the rebinding logic. The
 * static factories inflate R.layout.message_activity_message_center or attach to an already
 * inflated view. The non-deprecated overloads forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or bind.
 */
package com.solrino.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_message.R;
import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.viewmodel.MessageCenterModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

public abstract class MessageActivityMessageCenterBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PageStatusLayout statusLayout;
    /**
     * Written only by the subclass setter; stays null until setViewModel is called, and the getter
     * below returns whatever was last set.
     */
    @Bindable
    protected MessageCenterModel viewModel;
    @Bindable
    protected MessageCenterAdapter adapter;

    /**
     * The views arrive already located by the subclass; _localFieldCount tells the base class how
     * many observable fields this binding may register.
     */
    protected MessageActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull RecyclerView recyclerView, @NonNull PageStatusLayout statusLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
    }

    /**
     * Implementations must store vm in the field and schedule a rebind, or the list will not
     * refresh.
     */
    public abstract void setViewModel(@Nullable MessageCenterModel vm);

    @Nullable
    public MessageCenterModel getViewModel() {
        return viewModel;
    }

    public abstract void setAdapter(@Nullable MessageCenterAdapter adapter);

    @Nullable
    public MessageCenterAdapter getAdapter() {
        return adapter;
    }

    /**
     * When root is given, the inflated root takes layout params from it; attachToRoot true also
     * adds it as a child.
     */
    public static MessageActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessageActivityMessageCenterBinding>inflateInternal(inflater, R.layout.message_activity_message_center, root, attachToRoot, component);
    }

    public static MessageActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and never attaches, so the root's layout params are not
        // resolved against any container.
        return ViewDataBinding.<MessageActivityMessageCenterBinding>inflateInternal(inflater, R.layout.message_activity_message_center, null, false, component);
    }

    public static MessageActivityMessageCenterBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageActivityMessageCenterBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of a message_activity_message_center layout; the
        // result is cast to this type.
        return (MessageActivityMessageCenterBinding)bind(component, view, R.layout.message_activity_message_center);
    }
}
