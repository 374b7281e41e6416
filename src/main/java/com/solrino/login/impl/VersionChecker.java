/*
 * Checks whether a newer app version exists and, if one does, publishes its details with a
 * download URL. onSearch chains two requests with RxJava. The first loads the version info for a
 * package. The second loads the APK URL for that version's id, and runs only when the server
 * reports success and isUpdateNeeded accepts the remote version. The detail from the first request
 * is kept in the versionInfo field so the second step can attach the URL to it. The finished
 * detail is posted as JSON on the lb_key_version_info LiveBus key, and any thrown exception ends
 * the chain in onFailure, which only logs.
 */
package com.solrino.login.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.login.bean.ApkUrlBean;
import com.solrino.login.remote.VersionRepository;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.services.SearchService;
import com.valrivel.lib_base.util.VersionUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.AppConfig2;
import com.valrivel.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

@Route(path = "/router_module_version/service_version")
public class VersionChecker implements SearchService {
    /**
     * Carries the detail between the two flatMap steps; it is written only when an update is
     * needed and read back when the APK URL arrives.
     */
    VersionInfoDetail versionInfo;

    public VersionChecker() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onSearch(String packageName) {
        VersionRepository.getInstance().loadVersionInfo(packageName)
                .flatMap(new Function<VersionInfoDetail, ObservableSource<ApkUrlBean>>() {
                    @Override
                    public ObservableSource<ApkUrlBean> apply(VersionInfoDetail detail) throws Exception {
                        // A null, failed or not-newer detail falls through to the throw below, so
                        // no second request is made.
                        if (detail != null && detail.isSuccess() && isUpdateNeeded(detail.getData().getVersion())) {
                            versionInfo = detail;
                            return VersionRepository.getInstance().loadApkUrl(detail.getData().getId());
                        }
                        String msg;
                        if (detail != null && !TextUtils.isEmpty(detail.getMessage())) {
                            msg = detail.getMessage();
                        } else {
                            msg = "don't need update.";
                        }
                        // Throwing here ends the stream with an error, so the observer's onFailure
                        // logs either the server message or the default text.
                        throw new Exception(msg);
                    }
                })
                .flatMap(new Function<ApkUrlBean, ObservableSource<VersionInfoDetail>>() {
                    @Override
                    public ObservableSource<VersionInfoDetail> apply(ApkUrlBean apkUrlBean) throws Exception {
                        // A missing or empty URL, or no stored detail, also ends in an error
                        // instead of emitting a detail without a download link.
                        if (apkUrlBean != null && versionInfo != null && !TextUtils.isEmpty(apkUrlBean.getData())) {
                            versionInfo.getData().setApkUrl((apkUrlBean.getData()));
                            return  Observable.just(versionInfo);
                        }
                        throw new Exception("get apk url error.");
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new ApiObserver<VersionInfoDetail>() {
                        @Override
                        public void onSuccess(VersionInfoDetail detail) {
                            if (detail != null && detail.isSuccess()) {
                                String json = JsonUtils.toJson(detail);
                                LiveBus.get("lb_key_version_info", String.class).post(json);
                            }
                        }

                        @Override
                        public void onFailure(ResponseThrowable throwable) {
                            Logger2.e("getVersionInfo error: " + throwable.getMessage());
                        }
                    });
    }

    private boolean isUpdateNeeded(String remoteVersion) {
        String localVersion = AppConfig2.getVersionName();
        // An update is needed only when compareVersions gives -1 for the local version name
        // against the remote one; any other result means no update.
        return -1 == VersionUtils.compareVersions(localVersion, remoteVersion);
    }
}
