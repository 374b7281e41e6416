/*
 * Queries the national platform for a version record and for an APK's address. The single instance
 * registers the center server under the national key when it is built, before any request.
 * loadVersionInfo fills in the app code and platform from config and adds the current area code,
 * which follows the stored domain at call time.
 */
package com.solrino.login.remote;

import com.solrino.login.api.remote.AppVersionApi;
import com.solrino.login.bean.ApkUrlBean;
import com.solrino.login.constants.DomainKeys;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.util.DomainProvider;

import io.reactivex.Observable;

/**
 * App versions on the national platform.
 */
public class VersionRepository implements AppVersionRepository {

    private static volatile VersionRepository instance;

    private final AppVersionApi api = RetrofitClient.create(AppVersionApi.class);

    private VersionRepository() {
        // Set only once here; nothing else in this class registers the national key again.
        RetrofitClient.putDomain(DomainKeys.NATIONAL_PORTAL_URL_KEY, AppConfig.getInstance().getConfig().getCenterServerUrl());
    }

    public static VersionRepository getInstance() {
        if (instance == null) {
            synchronized (VersionRepository.class) {
                if (instance == null) {
                    instance = new VersionRepository();
                }
            }
        }
        return instance;
    }

    /**
     * code: this app's code; platCode: android; areaCode: the current area's, when one is chosen.
     */
    @Override
    public Observable<VersionInfoDetail> loadVersionInfo(String type) {
        Domain domain = DomainProvider.getDomain();
        return api.getVersionInfo(AppConfig.getInstance().getConfig().getAppCode(), type, "android",
                domain == null ? null : domain.getAreaCode());
    }

    @Override
    public Observable<ApkUrlBean> loadApkUrl(String id) {
        return api.getApkFile(id);
    }
}
