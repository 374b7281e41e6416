/*
 * Binds one message row: it exposes the arrow image, the extension container and three TextViews
 * (title, content, send time), with a bindable MessageEntity item. The concrete subclass fills the
 * text when setItem is called. The static factories inflate R.layout.message_item_interact_message
 * or attach to an existing view. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.solrino.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_message.R;
import com.valrivel.lib_db.entity.MessageEntity;

public abstract class MessageItemInteractMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivInteractArrow;
    @NonNull
    public final LinearLayout llMessageCenterExt;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView sendAt;
    /**
     * Null until setItem runs; getItem returns the most recently set entity.
     */
    @Bindable
    protected MessageEntity item;

    /**
     * All five views are supplied non-null by the subclass after it maps the layout.
     */
    protected MessageItemInteractMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull ImageView ivInteractArrow, @NonNull LinearLayout llMessageCenterExt, @NonNull TextView title, @NonNull TextView content, @NonNull TextView sendAt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivInteractArrow = ivInteractArrow;
        this.llMessageCenterExt = llMessageCenterExt;
        this.title = title;
        this.content = content;
        this.sendAt = sendAt;
    }

    /**
     * Implementations store the entity and schedule a rebind so the row text changes.
     */
    public abstract void setItem(@Nullable MessageEntity item);

    @Nullable
    public MessageEntity getItem() {
        return item;
    }

    /**
     * With a parent, the row's layout params come from root; attachToRoot true also adds it as a
     * child.
     */
    public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessageItemInteractMessageBinding>inflateInternal(inflater, R.layout.message_item_interact_message, root, attachToRoot, component);
    }

    public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root's layout params are not resolved against a
        // container.
        return ViewDataBinding.<MessageItemInteractMessageBinding>inflateInternal(inflater, R.layout.message_item_interact_message, null, false, component);
    }

    public static MessageItemInteractMessageBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageItemInteractMessageBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of a message_item_interact_message layout; the
        // result is cast to this type.
        return (MessageItemInteractMessageBinding)bind(component, view, R.layout.message_item_interact_message);
    }
}
