/*
 * Keeps the cached UI config in step with the server for the current app role. onQuery stores the
 * platform, fetches the server's UI config version and compares it with the cached one; only a
 * strictly newer version triggers onClear, which fetches the full config, caches it, and then
 * saves the pending version. Before that, onQuery hands the key and version to onClear through two
 * fields. When no cached version exists, the version is saved without fetching any config. Both
 * request builders read the platform field, so onQuery must run before onClear can send a
 * meaningful platform.
 */
package com.solrino.module_main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.solrino.module_main.repository.ViewConfigService;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.route.UiConfigCache;
import com.valrivel.lib_base.router.services.QueryService;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_base.util.VersionUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.AppConfig2;
import com.valrivel.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.FormBody;

@Route(path = "/router_module_uiconfig/service_uiconfig")
public class UiConfigPresenter implements QueryService {
    /**
     * Set only by onQuery and sent by both request builders.
     */
    private String platform;
    /**
     * Handed from onQuery to onClear so the version is saved only after the matching config has
     * been cached; null when onClear is called directly.
     */
    private String pendingVersionKey;
    private String pendingVersionJson;

    @Override
    public void init(Context context) {
    }

    @Override
    public void onQuery(String platform) {
        // Must be stored before buildCommonParams runs, which reads it.
        this.platform = platform;
        ViewConfigService.getInstance()
                .getVersion(getAuthorization(), buildCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ViewVersionBean>() {
                    @Override
                    public void onSuccess(ViewVersionBean bean) {
                        try {
                            String key;
                            // getAppRole returns only 0, 1 or 2, so the default branch cannot be
                            // reached with the shown code.
                            switch (getAppRole()) {
                                case 0://教师
                                    key = "sp_ui_cache_teacher_config_version";
                                    break;
                                case 1://家长
                                    key = "sp_ui_cache_parent_config_version";
                                    break;
                                case 2://学生
                                    key = "sp_ui_cache_student_config_version";
                                    break;
                                default:
                                    throw new IllegalStateException("Unexpected value: " + getAppRole());
                            }
                            String string = SpUtils.get(key, "");
                            // A null result means there is no usable cached version and leads to
                            // the else branch.
                            ViewVersionBean config = JsonUtils.fromJson(string, ViewVersionBean.class);
                            if (config != null) {//已有缓存,比较缓存版本和接口version字段
                                // Drops v/V and compares part by part, so "V1.3.0" is newer than
                                // "v1.2.10". Non-numeric text throws and is caught below.
                                String config_cache_version = !TextUtils.isEmpty(config.getData().getVersion()) ? config.getData().getVersion().replace("v", "").replace("V", "") : "0";
                                // An empty server version becomes "0"; with a cached "v1.0", "0"
                                // against "1.0" is not newer, so nothing is refreshed.
                                String config_server_version = !TextUtils.isEmpty(bean.getData().getVersion()) ? bean.getData().getVersion().replace("v", "").replace("V", "") : "0";

                                // Only a strictly greater server version acts; an equal or older
                                // one leaves both the cache and the version unchanged.
                                if (VersionUtils.compareVersions(config_server_version, config_cache_version) > 0) {//服务器版本更新时，重新请求UI配置并保存版本信息
                                    // The version is stored only after the new config has been
                                    // fetched and cached.
                                    pendingVersionKey = key;
                                    pendingVersionJson = JsonUtils.toJson(bean);
                                    // Called directly, so the config request reuses the same
                                    // authorization, platform and grade as the version check.
                                    onClear();
                                }
                            } else {//没有缓存，直接保存版本信息
                                // On first run only the version is stored; no config is fetched
                                // until a later server version is newer than this one.
                                saveCache(key, JsonUtils.toJson(bean));
                            }

                        } catch (Exception e) {
                            // Catches a null data object or a version that compareVersions cannot
                            // parse; nothing is saved in that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                    }
                });

    }

    @Override
    public void onClear() {
        // Copies the pending values into locals and clears the fields before sending, so each
        // request carries its own key and version even if onQuery sets new ones meanwhile.
        final String versionKey = pendingVersionKey;
        final String versionJson = pendingVersionJson;
        pendingVersionKey = null;
        pendingVersionJson = null;
        ViewConfigService.getInstance()
                .getConfig2(getAuthorization(), buildParamsWithType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody aeJSONObject) {
                        try {
                            // Reads the body string once and parses it for the current role.
                            UiConfigCache.getInstance().parseAndCacheConfig(getAppRole(), aeJSONObject.string(), true);
                            // Null when onClear runs without a pending refresh from onQuery; then
                            // only the config is cached.
                            if (versionKey != null) {
                                // Inside the same try as the parse, so a parse failure skips
                                // saving and the next onQuery sees the old version and tries
                                // again.
                                saveCache(versionKey, versionJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                    }
                });
    }

    private String getAuthorization() {
        try {
            // If the token lookup throws, the header is an empty string rather than a bare "Bearer
            // ".
            return "Bearer " + UserInfoUtils.getAccessToken();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the app code, version name, fixed app type Android, the stored platform and the grade
     * used by the version request.
     */
    private RequestBody buildCommonParams() {
        return new FormBody.Builder()
                .add("app_code", AppConfig.getInstance().getConfig().getUIConfigCode())
                .add("app_version", AppConfig2.getVersionName())
                .add("app_type", "Android")
                .add("platform", platform)
                .add("grade", getGradeCode2())
                .build();
    }

    /**
     * Same five fields as buildCommonParams plus an empty type field, used by the config request.
     */
    private RequestBody buildParamsWithType() {
        return new FormBody.Builder()
                .add("app_code", AppConfig.getInstance().getConfig().getUIConfigCode())
                .add("app_version", AppConfig2.getVersionName())
                .add("app_type", "Android")
                .add("platform", platform)
                .add("grade", getGradeCode2())
                .add("type", "")
                .build();
    }

    /**
     * A teacher app sends the study stage code and any other app sends the grade code, each
     * replaced by an empty string when null; with no cached user the grade is empty.
     */
    private String getGradeCode2() {
        CacheUserInfo cacheUserInfo = UserInfoUtils.getCacheUserInfo();
        if (cacheUserInfo == null){
            return "";
        }
        String stageCode = UserInfoUtils.getCacheUserInfo().getStudyStageCode();
        String gradeCode = UserInfoUtils.getCacheUserInfo().getGradeCode();
        String grade = "";
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            grade = stageCode == null ? "" : stageCode;
        } else {
            grade = gradeCode == null ? "" : gradeCode;
        }

        return grade;

    }

    /**
     * 获取app角色
     *
     * @return 0 教师端; 1 家长端; 2 学生端
     */
    private int getAppRole() {
        // The teacher app flag decides first, so an account in a teacher app is always role 0
        // whatever its own type.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            return 0;
        }
        // In a non-teacher app a parent account takes the parent role, as UiConfigCache reads it.
        if (UserInfoUtils.isParent()) {
            return 1;
        }
        return 2;
    }


    /**
     * Version values are written through UiConfigCache, the same object that parses and caches the
     * config.
     */
    private void saveCache(String key, String value) {
        UiConfigCache.getInstance().saveString(key, value);
    }
}
