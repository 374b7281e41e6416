/*
 * Lists permission guides loaded by SettingPermissionViewModel in a PermissionAdapter. On every
 * resume it rewrites each entry's action text according to whether all of that entry's
 * comma-separated permissions are granted, so returning from the system settings updates the
 * labels. initData builds the adapter and hands it and the view model to the data binding;
 * refreshPermissionState does nothing until the adapter exists. A right-hand title action opens a
 * confirmation popup whose confirm path looks up the login module's UserService through ARouter
 * and exits to login.
 */
package com.solrino.module_me.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.XPopup;
import com.solrino.module_me.R;
import com.solrino.module_me.adapter.PermissionAdapter;
import com.solrino.module_me.bean.PermissionGuideEntity;
import com.solrino.module_me.databinding.MeActivitySettingPermissionBinding;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.Utils;

import java.util.ArrayList;

@Route(path = RouterPaths.MePaths.settingPermissionActivity)
public class SettingPermissionActivity extends BaseMvvmActivity {

    /**
     * Created in initData and null until then, which refreshPermissionState checks for.
     */
    private PermissionAdapter permissionAdapter;

    @Override
    protected BaseViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_permission_title));
        // Must follow super.onCreate, because the lookup below needs the layout that contains
        // tv_right_action to be in place.
        initViewModel();
    }

    private void initViewModel() {
        TextView rightTV = findViewById(R.id.tv_right_action);
        rightTV.setText("授权撤回");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setOnClickListener(this::showRevokeDialog);
    }

    /**
     * 弹出授权撤回的警示框
     */
    private void showRevokeDialog(View view) {
        ConfirmPopupView popup = new ConfirmPopupView(this);
        popup.setTitleAndContent(ResourceUtils.getString(R.string.me_permission_callback_title)
                , ResourceUtils.getString(R.string.me_permission_callback_desc)
        );
        // Confirm logs out. Cancel calls initStatusBar, whose body is empty, so cancelling only
        // closes the popup.
        popup.setListeners(() -> logout(),
                (OnCancelListener) () -> initStatusBar());
        new XPopup.Builder(getApplication())
                .isDestroyOnDismiss(true)
                .asCustom(popup).show();
    }

    private static void initStatusBar() {

    }

    /**
     * 退出到登录界面
     */
    private void logout() {
        // The service is looked up by route path. navigation() can return null when nothing is
        // registered there, hence the check.
        UserService mService = (UserService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (mService != null) {
            mService.exitToLogin(getApplication());
        }
    }

    protected SettingPermissionViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SettingPermissionViewModel.class);
        }
        return (SettingPermissionViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_setting_permission;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionState();
    }

    /**
     * 刷新权限授权状态
     */
    private void refreshPermissionState() {
        // Each entry's permissions string is comma-separated. For example "a,b" becomes two names,
        // and both must be granted for the open label.
        if (permissionAdapter != null && permissionAdapter.getData() != null){
            for (PermissionGuideEntity entity : permissionAdapter.getData()) {
                entity.setAction(getString(hasPermissions(entity.getPermissions().split(","))
                        ? R.string.me_settting_permission_open
                        : R.string.me_settting_permission_to_set));
            }
            // A single full notify after the loop, since any entry's action text may have changed.
            permissionAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns true for an empty argument list. The first permission not granted ends the loop with
     * false.
     */
    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                return false;
            }
        }
        return true;

    }

    private static boolean isPermissionGranted(String permission) {
        // Below API 23 permissions are granted at install time, so each one counts as granted.
        // From API 23 on, the app context is checked at runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(Utils.getApp(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ((MeActivitySettingPermissionBinding) binding).setViewModel((SettingPermissionViewModel) viewModel);

        // The adapter receives the same view model instance that the binding uses.
        permissionAdapter = new PermissionAdapter((SettingPermissionViewModel) viewModel);
        ArrayList<PermissionGuideEntity> entities = ((SettingPermissionViewModel) viewModel).loadPermissionGuides(this);
        // Entries keep the action text set by loadPermissionGuides until refreshPermissionState
        // runs on resume.
        permissionAdapter.setNewData(entities);
        
        ((MeActivitySettingPermissionBinding) binding).setPermissionAdapter(permissionAdapter);
    }
}
