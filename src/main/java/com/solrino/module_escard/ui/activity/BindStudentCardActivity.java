/*
 * Screen that binds a student card from a scan or a typed number. Each scan result vibrates the
 * device and is decoded by RCodeDecoder into the view model's cardNumber, which the binding shows
 * in the EditText; the camera is reopened a second later. initView reads the optional "type" extra
 * and passes it to the view model as helpType. When the view model reports a successful bind, the
 * screen posts "success" on the LiveBus key lb_key_bind_card, which ElectricStudentCardActivity
 * listens to, and closes.
 */
package com.solrino.module_escard.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ailiwean.core.view.CusScanView;
import com.gyf.immersionbar.ImmersionBar;
import com.solrino.module_escard.R;
import com.solrino.module_escard.crypto.RCodeDecoder;
import com.solrino.module_escard.databinding.EscardBindStudentCardBinding;
import com.solrino.module_escard.viewmodel.BindStudentCardViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.ResourceUtils;

@Route(path = RouterPaths.EsCardPaths.bindStudentCardActivity)
public class BindStudentCardActivity extends BaseMvvmActivity {

    private static final String TAG = BindStudentCardActivity.class.getSimpleName();

    /**
     * Card type sent to the view model's helpType; stays "1" when the intent has no extras or no
     * "type" key.
     */
    private String cardType = "1";

    @Override
    protected BaseViewModel createViewModel() {
        // Hands the base class the same instance that initBinding caches in viewModel.
        return initBinding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentBar().init();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((EscardBindStudentCardBinding) binding).layoutScan.getLayoutParams();
        // Pushes the scan area down by the value from ImmersionBar.getStatusBarHeight, so it does
        // not sit under the status bar.
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        ((EscardBindStudentCardBinding) binding).layoutScan.setLayoutParams(params);
        ((EscardBindStudentCardBinding) binding).scanView.synchLifeStart(this);
        ((EscardBindStudentCardBinding) binding).scanView.setResultCallBack(new CusScanView.ResultCallBack() {
            @Override
            public void onResult(String s) {
                // The scanned string is decoded with the application context before being stored;
                // the delayed reopen then runs 1000 ms later on a Handler bound to the current
                // thread's looper.
                vibrate2();
                ((BindStudentCardViewModel) viewModel).getCardNumber().setValue(RCodeDecoder.decodeRCode(getApplicationContext(), s));
                // reopen the camera for the next scan
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((EscardBindStudentCardBinding) binding).scanView.openCamera(0);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initViewModel() {
        if (getIntent().getExtras() != null) {
            // getString falls back to "1" when the key is missing.
            cardType = getIntent().getExtras().getString("type", "1");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected BindStudentCardViewModel initBinding() {
        // Reuses the view model once created, so createViewModel and every later cast refer to one
        // instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(BindStudentCardViewModel.class);
        }
        return (BindStudentCardViewModel) viewModel;
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        BindStudentCardViewModel bindStudentCardViewModel = (BindStudentCardViewModel) this.viewModel;
        bindStudentCardViewModel.getBindSuccess().observe(this, new Observer() {
            @Override
            public void onChanged(Object ignored) {
                handleBindSuccess((Boolean) ignored);
            }

            public void handleBindSuccess(Boolean bool) {
                if (bool) {
                    // The post is delayed by 100 ms while finish is called at once.
                    LiveBus.get("lb_key_bind_card", String.class).postDelay(JsonUtils.toJson("success"), 100L);
                    finish();
                }
            }
        });
        bindStudentCardViewModel.getUiChangeLiveData().getShowLoadingEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object ignored) {
                handleLoading((Boolean) ignored);
            }

            public void handleLoading(Boolean bool) {
                // true shows the loading dialog with the loading text; false hides it.
                if (bool) {
                    showLoading(ResourceUtils.getString(R.string.loading));
                } else {
                    hideLoading();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.escard_bind_student_card;
    }

    private void vibrate2() {
        Vibrator vibra = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 200 ms vibration as feedback for a scan.
        vibra.vibrate(200);
    }

    @Override
    public void initView() {
        // Must run before helpType is set below, otherwise the intent's type would not yet be in
        // cardType.
        initViewModel();
        ((EscardBindStudentCardBinding) this.binding).setViewModel((BindStudentCardViewModel) this.viewModel);
        ((BindStudentCardViewModel) this.viewModel).getHelpType().setValue(cardType);
    }
}
