/*
 * Gives typed access to the login_activity_select_area layout, which declares no variables or view
 * fields. Every inflate and bind variant resolves to a library call for that one layout, using the
 * default binding component unless one is passed.
 */
package com.solrino.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.login.R;

public abstract class LoginActivitySelectAreaBinding extends ViewDataBinding {
    /**
     * The generated subclass passes 0 for _localFieldCount because nothing is observed.
     */
    protected LoginActivitySelectAreaBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static LoginActivitySelectAreaBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivitySelectAreaBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<LoginActivitySelectAreaBinding>inflateInternal(inflater, R.layout.login_activity_select_area, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching; the caller adds the returned root view.
     */
    public static LoginActivitySelectAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivitySelectAreaBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<LoginActivitySelectAreaBinding>inflateInternal(inflater, R.layout.login_activity_select_area, null, false, component);
    }

    public static LoginActivitySelectAreaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivitySelectAreaBinding bind(View view,
            Object component) {
        // The cast holds only for a view inflated from login_activity_select_area.
        return (LoginActivitySelectAreaBinding)bind(component, view, R.layout.login_activity_select_area);
    }
}
