/*
 * Abstract binding for the item_call row layout. It holds the three TextViews taken from that
 * layout and a bindable ViewChildDataBean, and it offers static factories that either inflate the
 * layout or bind a view that is already inflated. Each factory without a component argument
 * fetches DataBindingUtil's default component and forwards to its deprecated twin. That twin hands
 * R.layout.item_call to ViewDataBinding, so the concrete subclass is what actually gets built.
 */
package com.renlavik.module_call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.renlavik.module_call.R;

public abstract class ItemCallBinding extends ViewDataBinding {
    public final TextView tvCallingName;
    public final TextView tvDate;
    public final TextView tvStatus;
    /**
     * Written only through the subclass's setData; getData returns it as stored, which is null
     * until something is set.
     */
    @Bindable
    protected ViewChildDataBean mData;

    protected ItemCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView tvCallingName, TextView tvDate, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCallingName = tvCallingName;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
    }

    public abstract void setData(ViewChildDataBean data);

    public ViewChildDataBean getData() {
        return mData;
    }

    public static ItemCallBinding inflate(LayoutInflater inflater, ViewGroup root,
                                          boolean attachToRoot) {
        // By the usual LayoutInflater rules, the row is added to root when attachToRoot is true,
        // and a null root ignores the flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    // The binding component is passed as Object.
    @Deprecated
    public static ItemCallBinding inflate(LayoutInflater inflater, ViewGroup root,
                                          boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemCallBinding>inflateInternal(inflater, R.layout.item_call, root, attachToRoot, component);
    }

    public static ItemCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // The binding component is passed as Object.
    @Deprecated
    public static ItemCallBinding inflate(LayoutInflater inflater,
                                          Object component) {
        // A null parent with false means the row is not attached and takes no layout params from
        // any parent.
        return ViewDataBinding.<ItemCallBinding>inflateInternal(inflater, R.layout.item_call, null, false, component);
    }

    public static ItemCallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    // The binding component is passed as Object.
    @Deprecated
    public static ItemCallBinding bind(View view, Object component) {
        // Looks up or creates the binding for a view that was already inflated from item_call.
        return (ItemCallBinding)bind(component, view, R.layout.item_call);
    }
}
