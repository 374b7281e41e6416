/*
 * Base activity that pairs a data-binding layout with a ViewModel and closes itself on the
 * ViewModel's back event. It also handles skinning, night-mode changes, status bar styling and a
 * reusable loading popup. onCreate runs one fixed sequence that ends by adding a reminder
 * lifecycle observer and starting the reminder service. Skin changes come back through applySkin.
 */
package com.valrivel.lib_base.mvvm;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.valrivel.lib_base.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.base.IBaseView;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.receiver.RemindReceiverObserver;
import com.valrivel.lib_base.receiver.RemindService;
import com.valrivel.utils.ServiceUtils;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity implements IBaseView, SkinCompatSupportable {
    /**
     * 根Layout
     */
    protected V binding;
    /**
     * ViewModel
     */
    protected VM viewModel;

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();
    /**
     * 创建VM
     */
    protected abstract VM createViewModel();

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the ViewModel must exist before observeUiEvents reads it, and the binding
        // must be set before initData and initView run. createViewModel must not return null here,
        // because observeUiEvents dereferences viewModel without a check.
        initViewModel();
        initBinding();
        observeUiEvents();
        initData();
        initView();
        RemindReceiverObserver remindReceiver = new RemindReceiverObserver(this);
        getLifecycle().addObserver(remindReceiver);
        // 启动定时提醒服务
        startRemindService();
    }
    /**
     * Errors from starting the service are only printed, so a failure here never aborts onCreate.
     */
    void startRemindService(){
        try{
            ServiceUtils.startService(RemindService.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * ui事件监听
     */
    @CallSuper
    @Override
    public void observeUiEvents() {
        // This first call to getUiChangeLiveData creates the ViewModel's event holder; until then
        // its post methods drop their events. The value posted with the back event is ignored and
        // the screen simply finishes.
        viewModel.getUiChangeLiveData().getBackEvent().observe(this, this::onViewModelFinish);
    }


    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits of uiMode are compared; an undefined night mode matches neither case
        // and leaves the current skin in place. Android calls this method only for configuration
        // changes the activity declares it handles.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                com.valrivel.lib_log.Logger2.error("=======", "=====关闭夜间模式====");
                SkinCompatManager.getInstance().restoreDefaultTheme();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                com.valrivel.lib_log.Logger2.error("=======", "=====开启夜间模式====");
                SkinCompatManager.getInstance().loadSkin("night", 1);
                break;
        }
    }
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    private void initViewModel() {
        viewModel = createViewModel();
        if (viewModel != null) {
            this.getLifecycle().addObserver(viewModel);
        }
    }

    private void onViewModelFinish(Object s) {
        finish();
    }

    /**
     * 换肤时刷新状态栏
     */
    @Override
    public void applySkin() {
        initStatusBar();
    }

    private void initStatusBar() {
        // The app's own value is the default. If the active skin defines use_dark_status (a
        // non-zero target id), the skin's value wins. A dark status bar gets light icons and a
        // light one gets dark icons: for example, a skin with use_dark_status true leads to
        // statusBarDarkFont(false).
        boolean isDarkStatus = getResources().getBoolean(R.bool.use_dark_status);
        int id = SkinCompatResources.getInstance().getTargetResId(this, R.bool.use_dark_status);
        if (id != 0) {
            isDarkStatus = SkinCompatResources.getInstance().getSkinResources().getBoolean(id);
        }
        if (isDarkStatus) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    private LoadingPopupView loadingPopup;
    AnimationDrawable loadingAnimation;

    @Override
    public void showLoading(String text) {
        // Built once and kept; later calls only show it again and restart the animation.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this).asLoading("", R.layout.widget_loading_popwindow);
            if (loadingPopup.popupInfo != null) {
                // Turns off the dimmed backdrop behind the loading view.
                loadingPopup.popupInfo.hasShadowBg = false;
            }
            ImageView ivLoading = loadingPopup.findViewById(R.id.iv_loading_image);
            if (ivLoading != null) {
                // The image's background must be an AnimationDrawable, or this cast throws
                // ClassCastException.
                loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
            }
        }
        loadingPopup.show();
        if (loadingAnimation != null)
            loadingAnimation.start();
    }

    @Override
    public void hideLoading() {

        if (loadingPopup != null) {
            if (loadingAnimation != null)
                loadingAnimation.stop();
            // The popup is kept rather than released, so the next showLoading reuses it.
            loadingPopup.smartDismiss();
        }
    }


    /**
     * Same as hideLoading but closes with dismiss instead of smartDismiss.
     */
    public void dismissLoading() {
        if (loadingPopup != null) {
            if (loadingAnimation != null)
                loadingAnimation.stop();
            loadingPopup.dismiss();
        }
    }
}
