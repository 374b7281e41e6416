/*
 * Backs an about page: it dials the support number, launches a messaging app, opens agreement URLs
 * picked for teacher or parent builds, and offers a hidden debug toggle. The toggle keeps recent
 * tap times in tapTimes and flips apmToolsOpened, which starts from the app config and is saved to
 * storage on each flip.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.solrino.module_me.R;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.AgreementUrls;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

public class SettingAboutViewModel extends BaseViewModel {

     int  debugTapCount = 5;
     long[] tapTimes = null;
    boolean apmToolsOpened;

    public SettingAboutViewModel(@NonNull Application application) {
        super(application);
        apmToolsOpened = AppConfig.getInstance().getConfig().isAPMToolsOpened();
    }

    public void dialPhone() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. NEW_TASK is required because the activity is started from the Application
            // context.
            intent.setData(Uri.parse("tel:" + ResourceUtils.getString(R.string.me_setting_about_phone_num)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);

        } catch (android.content.ActivityNotFoundException anfe) {
            ToastUtils.show(R.string.me_setting_toast_no_phone);
        }
    }


    public void openWechat() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            // This is an explicit component, so if that package or activity is absent,
            // startActivity throws and the toast below is shown.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getApplication().startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            ToastUtils.show(R.string.me_setting_toast_no_wechat);
        }
    }

    public void openServiceAgreement() {
        String url = AgreementUrls.getServiceUrl(AppConfig.getInstance().getConfig().isTeacherApp());
        UrlRouter.getInstance().openUrl(url);
    }

    public void openPrivacyAgreement() {
        String url = AgreementUrls.getPrivacyUrl(AppConfig.getInstance().getConfig().isTeacherApp());
        UrlRouter.getInstance().openUrl(url);
    }

    public void openThirdPartyList() {
        String url = AgreementUrls.getThirdPartyUrl(AppConfig.getInstance().getConfig().isTeacherApp());
        UrlRouter.getInstance().openUrl(url);
    }

    // 连续快速点击多次后切换调试模式
    public void onVersionTapped(){
        if (tapTimes == null) {
            tapTimes = new long[debugTapCount];
        }
        // Slides the window left, dropping the oldest time, and stores the newest time at the end.
        // Five taps at 0, 200, 400, 600 and 800 ms give 800 - 0 = 800, which is within 1000, so
        // the mode flips. Unfilled slots hold 0, which keeps the check false until five taps have
        // been made.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - tapTimes[0] <= 1000) {
            // Clearing the window means a sixth quick tap cannot flip the mode straight back; five
            // new taps are needed.
            tapTimes = null;


            if(apmToolsOpened){
                apmToolsOpened = false;
            }else {
                apmToolsOpened = true;
            }
            SpUtils.putBoolean("sp_apm_tools_opened",apmToolsOpened );


            ToastUtils.show(apmToolsOpened ?"调试模式打开":"调试模式关闭");
        }
    }

    public void openTestWebBrowser(){
        // Opens the test browser only in debug configurations; otherwise the call does nothing.
        if (AppConfig.getInstance().getConfig().isDebug()) {
            Navigator.getRoute("/Me/TestWebBrowserActivity");
        }
    }
}
