/*
 * Offers a two-option radio group for switching the skin-support theme: the default button
 * restores the built-in theme, and any other button loads the skin named night. During setup, the
 * button matching the skin name saved in SkinPreference is checked. No view model is used, since
 * initBinding returns null.
 */
package com.solrino.module_me.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.TestSkinActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;
import skin.support.utils.Slog;

@Route(path = "/Me/TestSkinActivity")
public class TestSkinActivity extends BaseMvvmActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;

    @Override
    protected BaseViewModel createViewModel() {
        return initBinding();
    }

    protected TestSkinActivityViewModel initBinding() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_skin;
    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_skin);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached before check is called, so selecting the saved skin also fires
        // onCheckedChanged and reapplies that theme.
        initViewModel();
        onViewModelFinish(this);
        titleText.setText("主题更换");
    }

    /**
     * Reads the night-mode bits of the current system configuration, independent of the skin
     * chosen on this screen.
     */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    private void initViewModel(){
        String currentSkinName = SkinPreference.getInstance().getSkinName();
        int checkId = R.id.rb_skin_default;
        // An empty or any other skin name falls back to the default button.
        if (!TextUtils.isEmpty(currentSkinName)
                && currentSkinName.equals("night")){
            checkId = R.id.rb_skin_black;
        }
        radioGroup.check(checkId);
    }

    @Override
    public void observeUiEvents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        Slog.i("MineFragment", "checkId: " + checkId);
        if (checkId == R.id.rb_skin_default) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        }
    }
}
