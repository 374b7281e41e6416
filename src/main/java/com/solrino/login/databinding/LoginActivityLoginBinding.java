/*
 * Gives typed access to the views of the login_activity_login layout and holds the LoginViewModel
 * it is bound to. Each static inflate or bind variant ends in a library call that inflates or
 * looks up that one layout and returns a generated subclass. The subclass also fills the public
 * view fields and implements setViewModel.
 */
package com.solrino.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.login.R;
import com.solrino.login.ui.view.AlterOpacityLayout;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.lib_keyboard.EditTextWithKeyBoard;

public abstract class LoginActivityLoginBinding extends ViewDataBinding {
    public final CheckBox cbPricateAgree;

    public final ImageView ivBack;

    public final ImageView ivClear;

    public final LinearLayout llRoot;

    public final AlterOpacityLayout layoutOpacityTop;

    public final AlterOpacityLayout llScanRegister;

    public final LinearLayout llSelectArea;

    public final LinearLayout llWechatLogin;

    public final EditTextWithKeyBoard etAccount;

    public final Button btnLogin;

    public final CheckBox toggleShowPwd;

    public final TextView tvAppName;

    public final TextView tvRegister;

    public final TextView tvPrivateContent;

    public final TextView tvMessage;

    public final EditText etPassword;

    /**
     * Stays null until setViewModel runs. Code reading it, including click and text listeners,
     * must allow for null.
     */
    @Bindable
    protected LoginViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * arrive in a fixed order from the subclass and are stored unchanged.
     */
    protected LoginActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbPricateAgree, ImageView ivBack, ImageView ivClear, LinearLayout llRoot,
        AlterOpacityLayout layoutOpacityTop, AlterOpacityLayout llScanRegister,
        LinearLayout llSelectArea, LinearLayout llWechatLogin, EditTextWithKeyBoard etAccount,
        Button btnLogin, CheckBox toggleShowPwd, TextView tvAppName, TextView tvRegister,
        TextView tvPrivateContent, TextView tvMessage, EditText etPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbPricateAgree = cbPricateAgree;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.llRoot = llRoot;
        this.layoutOpacityTop = layoutOpacityTop;
        this.llScanRegister = llScanRegister;
        this.llSelectArea = llSelectArea;
        this.llWechatLogin = llWechatLogin;
        this.etAccount = etAccount;
        this.btnLogin = btnLogin;
        this.toggleShowPwd = toggleShowPwd;
        this.tvAppName = tvAppName;
        this.tvRegister = tvRegister;
        this.tvPrivateContent = tvPrivateContent;
        this.tvMessage = tvMessage;
        this.etPassword = etPassword;
    }

    /**
     * Implementations must store the model in mViewModel and schedule a rebind so the views pick
     * up its values.
     */
    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters.
     */
    public static LoginActivityLoginBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivityLoginBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.login_activity_login and returns the binding created
        // for it, cast to this type.
        return ViewDataBinding.<LoginActivityLoginBinding>inflateInternal(inflater, R.layout.login_activity_login, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    public static LoginActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivityLoginBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<LoginActivityLoginBinding>inflateInternal(inflater, R.layout.login_activity_login, null, false, component);
    }

    /**
     * Binds a view that was already inflated from login_activity_login, using the default
     * component.
     */
    public static LoginActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivityLoginBinding bind(View view, Object component) {
        // The cast holds only when the view comes from this layout.
        return (LoginActivityLoginBinding)bind(component, view, R.layout.login_activity_login);
    }
}
