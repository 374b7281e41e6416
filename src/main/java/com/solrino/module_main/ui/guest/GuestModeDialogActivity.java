/*
 * Shows the guest-mode dialog bound to GuestModeViewModel and loads the audit state when data
 * initialisation runs. Each button press either sends a reminder or opens the join-class page, and
 * then the dialog closes. Taps outside the dialog and the back key are both ignored, so a button
 * press is the only way to close it.
 */
package com.solrino.module_main.ui.guest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_main.R;
import com.solrino.module_main.databinding.MainGuestModeDialogBinding;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

@Route(path = "/Main/GuestModeDialogActivity")
public class GuestModeDialogActivity extends BaseMvvmActivity {

    @Override
    protected BaseViewModel createViewModel() {
        // Returns the instance that initBinding caches, so the base class and the click handler
        // share one view model.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        ((MainGuestModeDialogBinding) binding).setViewModel((GuestModeViewModel) viewModel);
    }

    @Override
    public void initView() {

    }

    protected GuestModeViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(GuestModeViewModel.class);
        }
        return (GuestModeViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_guest_mode_dialog;
    }

    public void onClick(View view) {

        // getAuditState seeds the value with 0 and later values come from an int, so it is never
        // null here; 1 means under review.
        int auditState = initBinding().getAuditState().getValue();
        if (R.id.ll_ok_button == view.getId()) {
            //1：审核中
            if (auditState == 1) {
                // While under review, OK sends a reminder; in state 0 or 2 it opens the join-class
                // page instead.
                initBinding().sendAuditReminder();
            } else {
                initBinding().openJoinClassPage();
            }
        } else if (R.id.ll_cancel_button == view.getId()) {
            // Cancel acts only while under review; in every case the dialog closes below.
            if (auditState == 1) {
                initBinding().openJoinClassPage();
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //不传递返回键的响应
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the dialog open until a button is pressed.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        initBinding().loadAuditState();
    }
}
