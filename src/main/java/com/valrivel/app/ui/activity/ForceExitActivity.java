/*
 * Blocking notice screen: it shows an optional message from the "tip" extra and cannot be
 * dismissed by touching outside or pressing back. The only way on is the OK button, which starts
 * login through the routed user service.
 */
package com.valrivel.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.R;
import com.valrivel.lib_base.router.services.UserService;

public class ForceExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        setFinishOnTouchOutside(false);
        showTip();
    }

    private void showTip() {
        String tip = "";
        // Without extras the layout's default text stays, and an empty tip leaves it unchanged as
        // well.
        if (this.getIntent().getExtras() != null) {
            tip = this.getIntent().getExtras().getString("tip");
        }
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = findViewById(R.id.tvTip);
            tvTip.setText(tip);
        }
    }

    public void onClick(View view)
    {
        if (R.id.btnOk == view.getId()) {
            UserService service = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
            // The routed service can be null; then the click does nothing and the screen stays
            // open.
            if (service != null) {
                service.startLogin(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //拦截返回键
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
