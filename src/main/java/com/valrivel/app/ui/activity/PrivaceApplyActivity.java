/*
 * Privacy consent screen, opened by the launcher when consent is missing. The text gets clickable
 * agreement links; agreeing stores consent, starts analytics and posts a message whose handler
 * routes onward and closes the screen, while cancelling just closes it. The routing repeats the
 * launcher's first-run and cached-user checks, but opens the main page for any cached user without
 * checking tokens.
 */
package com.valrivel.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.solrino.login.support.UserPrivacyManager;
import com.valrivel.app.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.util.AgreementUrls;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.SpanUtils;
import com.valrivel.lib_widget.NoUnderLineSpan;
import com.valrivel.utils.ColorUtils;

public class PrivaceApplyActivity extends BaseActivity {

    /**
     * Only message 0 is handled; onAgree posts it, so navigation runs after the current click has
     * returned.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                navigateAfterAgree();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privace_apply);
        initContent();
    }

    private void initContent() {
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(buildPrivacyText(getString(R.string.privace_desc)));
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the colored background a tapped link would otherwise show.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(ColorUtils.getColor(R.color.transparent));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_agree) {
            onAgree();
        } else if (view.getId() == R.id.btn_cancel) {
            //点击不同意，直接退出
            finish();
        }
    }

    /**
     * 点击同意按钮事件
     */
    private void onAgree() {
        // Consent is stored before analytics start, the same order the launcher uses, which starts
        // analytics only once isAllowed() is true.
        UserPrivacyManager.getInstance().setAllowed(true);
        initUserSdk();
        finishHandler.sendEmptyMessage(0);
    }

    private void initUserSdk() {
        UserPrivacyManager.getInstance().initAnalytics(getApplication());
    }

    private void navigateAfterAgree() {
        //第一次使用应用显示新手引导
        if (SpUtils.getBoolean("sp_first_use", true)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            //检查本地缓存的登录信息
            String userInfo = SpUtils.getString("user_info", "");
            //未登录
            if (TextUtils.isEmpty(userInfo)) {
                Navigator.navigate(this, "/Login/login");
            } else {
                Navigator.navigate(this, "/Main/MainActivity");
            }
        }
    }

    private SpannableString buildPrivacyText(String source) {
        boolean isTeacher = AppConfig.getInstance().getConfig().isTeacherApp();
        // The service, privacy and third-party URLs are chosen for the teacher or the other app
        // and passed in that order, together with the default text color and the click listener.
        return SpanUtils.linkBookTitles(source, ColorUtils.getColor(R.color.color_text_default),
                linkClickListener,
                AgreementUrls.getServiceUrl(isTeacher), AgreementUrls.getPrivacyUrl(isTeacher),
                AgreementUrls.getThirdPartyUrl(isTeacher));
    }

    private NoUnderLineSpan.SpanClickListener linkClickListener = new NoUnderLineSpan.SpanClickListener() {

        @Override
        public void onResult(String tag, String args) {
            // A tapped link is handed to UrlRouter as its tag and args, to open the matching page.
            UrlRouter.getInstance().openNative(tag, args);
        }
    };
}
