/*
 * Contract for loading version info by type and an APK URL record by app code.
 */
package com.solrino.login.remote;

import com.solrino.login.bean.ApkUrlBean;
import com.valrivel.lib_base.bean.VersionInfoDetail;

import io.reactivex.Observable;

public interface AppVersionRepository {

    Observable<VersionInfoDetail> loadVersionInfo(String type);

    Observable<ApkUrlBean> loadApkUrl(String appCode);

}
