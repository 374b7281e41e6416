/*
 * First-run guide built from two banners: the foreground one pages through four splash images and
 * owns the enter and skip controls, while the background one only gets a white background on each
 * resume. Either control clears the "sp_first_use" flag, which the launcher and privacy screens
 * read to decide whether to show this guide. It then opens login and closes the guide.
 */
package com.valrivel.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.valrivel.app.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.storage.SpUtils;

public class GuideActivity extends BaseActivity {

    private BGABanner mForegroundBanner;
    private BGABanner mBackgroundBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEnterButton();
        initBanner();
    }

    private void initViews() {
        setContentView(R.layout.activity_guide);
        mForegroundBanner = findViewById(R.id.banner_guide_foreground);
        mBackgroundBanner = findViewById(R.id.banner_guide_background);
        setImmersive(0);
    }

    private void initEnterButton() {
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                SpUtils.putBoolean("sp_first_use", false);
                Navigator.navigate(GuideActivity.this, "/Login/login");
                // Finishing removes the guide from the back stack, so pressing back on login does
                // not return here.
                finish();
            }
        });
    }

    private void initBanner() {
        // Bounds the decoded size of the local images to at most 720×1280 and at least 320×640.
        BGALocalImageSize size = new BGALocalImageSize(720, 1280, 320, 640);

        ImageView.ScaleType scaleType = null;
        // The teacher app stretches images to fill the banner with FIT_XY; otherwise FIT_CENTER
        // keeps their aspect ratio and may leave margins.
        if (isTeacherApp()) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        mForegroundBanner.setData(size, scaleType,
                R.drawable.app_splash_1,
                R.drawable.app_splash_2,
                R.drawable.app_splash_3,
                R.drawable.app_splash_4);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }

    /**
     * 是否是教师端应用
     */
    private boolean isTeacherApp() {
        return AppConfig.getInstance().getConfig().isTeacherApp();
    }
}
