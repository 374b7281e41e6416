/*
 * Popup warning about a simple password and offering a change. isContinueMode is fixed at
 * construction and decides what the cancel button says and does. The OK button always closes the
 * popup and opens the password-change page through UrlRouter, whatever the mode.
 */
package com.solrino.module_main.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_main.R;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.services.UserService;

public class SimplePasswordDialog extends CenterPopupView {

    boolean isContinueMode;

    public SimplePasswordDialog(Context context, boolean isContinueMode) {
        super(context);
        this.isContinueMode = isContinueMode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvCancel = findViewById(R.id.btnCancel);
        TextView tvOk = findViewById(R.id.btnOk);

        // Outside continue mode, cancel only closes the popup; in continue mode it has a different
        // label and also starts login.
        if (!isContinueMode) {
            tvCancel.setText(getResources().getString(R.string.main_simple_password_tip_continue));
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            tvCancel.setText(getResources().getString(R.string.main_simple_password_tip_cancel));
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // dismiss runs first, so login starts after the popup has begun closing.
                    jumpToLogin();
                }
            });
        }

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/changePafterL");
            }
        });
    }

    /**
     * Looks up the login service by its ARouter path and, if one is returned, starts login with
     * the application context rather than an activity; a null lookup does nothing.
     */
    public void jumpToLogin() {
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null) {
            userService.startLogin(BaseApplication.getInstance());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.main_home_dialog_simple_password;
    }
}
