/*
 * Keeps the user-privacy consent state and the popup that asks for it. Both the consent flag and
 * the policy text live in PrefsUtils: checkAndShow reads the flag and, if consent is missing,
 * loads the policy entity, building a default one when nothing is stored, then shows a modal popup
 * whose confirm button stores consent and whose cancel button finishes the activity. It also wraps
 * a permission check and analytics SDK initialisation.
 */
package com.solrino.login.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.solrino.login.bean.UserPrivacyEntity;
import com.solrino.login.ui.view.UserPrivacyPopupView;
import com.valrivel.umeng.UmengHelper;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.PrefsUtils;

public class UserPrivacyManager {
    public final static String versionKey = "user_privacy_version";
    public final static String allowedKey = "user_privacy_allowed";
    private volatile static UserPrivacyManager instance;
    /**
     * Cached after the first successful load; getEntity reloads it while it is null.
     */
    private UserPrivacyEntity entity;
    private final static String defaultKeywords = "20190918";
    private final static String defaultTopic = "用户服务条款与隐私保护";
    private final static String defaultDescription = "我们于前述时间更新了<a href=\\\"http://cms.portal.example/A01/protect/pravite.html\\\"><b>《用户隐私保护政策》</b></a>的相关内容。<b>本次更新的内容主要包括：</b>\\\\n<b>1、增加了我们公司的基本情况；</b>\\\\n<b>2、增加了《用户隐私保护政策》内容目录；</b>\\\\n<b>3、增加了“如何联系我们”内容，更为具体地阐述了我们的联系通道；</b>\\\\n<b>4、修订了我们如何收集和使用您的个人信息内容；修订了您对个人信息享有的控制权限。</b>\\\\n请您在使用/继续使用示例集团的产品与/或服务前仔细阅读和充分理解全文，并在同意全部内容后使用/继续使用。";

    private UserPrivacyManager() {
    }

    public static UserPrivacyManager getInstance() {
        if (instance == null) {
            synchronized (UserPrivacyManager.class) {
                instance = new UserPrivacyManager();
            }
        }
        return instance;
    }

    public void checkAndShow(Activity activity){
        if(!UserPrivacyManager.getInstance().isAllowed()){
            showPopup(activity, UserPrivacyManager.getInstance().getEntity());
        }
    }

    /**
     * 判断是否允许用户隐私政策
     *
     * @return 是否允许
     */
    public boolean isAllowed() {
        // Defaults to false, so a fresh install shows the popup.
        return PrefsUtils.getInstance().getBoolean(allowedKey, false);
    }

    /**
     * 设置是否允许用户隐私政策是否允许
     *
     * @param allowed
     */
    public void setAllowed(Boolean allowed) {
        PrefsUtils.getInstance().putBoolean(allowedKey, allowed);
    }

    /**
     * 获取用户政策
     *
     * @return 弹窗内容
     */
    public UserPrivacyEntity getEntity() {
        if (entity == null) {
            entity = loadEntity();
        }
        return entity;
    }

    /**
     * 加载用户政策，未保存时给默认值
     *
     * @return 弹窗内容
     */
    private UserPrivacyEntity loadEntity() {
        String json = PrefsUtils.getInstance().getString(versionKey);
        UserPrivacyEntity entity = null;
        // Stored JSON that fails to parse leaves entity null, so getEntity tries again on the next
        // call.
        if (!TextUtils.isEmpty(json)) {
            try {
                entity = new Gson().fromJson(json, UserPrivacyEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            entity = new UserPrivacyEntity();
            entity.setKeywords(defaultKeywords);
            entity.setTopic(defaultTopic);
            // The text holds two backslashes before each n, which the first replace turns into
            // <br>, and a backslash before each quote, which the second replace strips.
            entity.setDescription(defaultDescription.replace("\\\\n","<br>").replace("\\",""));
        }
        return entity;
    }

    /**
     * 保存用户政策
     *
     * @param entity 弹窗内容
     */
    private void saveEntity(UserPrivacyEntity entity) {
        String json = JsonUtils.toJson(entity);
        // Written under versionKey, the same key loadEntity reads back.
        PrefsUtils.getInstance().put(versionKey, json);
    }

    /**
     * 显示隐私协议弹窗
     *
     * @param entity 弹窗内容
     */
    private void showPopup(Activity activity, UserPrivacyEntity entity) {
        UserPrivacyPopupView view = new UserPrivacyPopupView(activity);
        view.setTitleAndContent(entity.getTopic(), entity.getDescription());
        view.setConfirmText("确定");
        view.setCancelText("取消");
        // Confirm dismisses the popup and saves consent; cancel closes the hosting activity
        // without saving, so the popup appears again the next time checkAndShow runs.
        view.setCallbacks(() -> onAgreed(view), () -> finishActivity(activity));

            // Back presses and outside taps cannot dismiss it, so the user must choose one of the
            // two buttons.
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(view).show();
    }

    private void onAgreed(UserPrivacyPopupView view) {
        view.dismiss();
        setAllowed(true);
    }

    private static void finishActivity(Activity activity){
        activity.finish();
    }

    public boolean hasPermissions(Activity activity, String[] permissions){
        boolean permitted = false;
        // Null or empty permission arrays, and any exception from the check, yield false.
        if(permissions != null && permissions.length > 0){
            try{
                permitted = XXPermissions.isGranted((Context) activity, permissions);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return permitted;
    }

    public void initAnalytics( Application app ) {
        UmengHelper.initSdk(app);
    }
}
