/*
 * A lazily built single instance fetches the policy for whichever app this is. The address comes
 * from AgreementUrls, chosen by the teacher flag in the app config, and the request goes out
 * without any error conversion.
 */
package com.solrino.login.remote;

import com.solrino.login.api.remote.PrivacyApi;
import com.solrino.login.bean.UserPrivacyEntity;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.util.AgreementUrls;

import io.reactivex.Observable;

/**
 * Loads the privacy policy from this app's privacy address (AgreementUrls).
 */
public class PrivacyRepository2 implements PrivacyRepository {

    private static volatile PrivacyRepository2 instance;

    private final PrivacyApi api = RetrofitClient.create(PrivacyApi.class);

    public static PrivacyRepository2 getInstance() {
        if (instance == null) {
            synchronized (PrivacyRepository2.class) {
                if (instance == null) {
                    instance = new PrivacyRepository2();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<UserPrivacyEntity> loadPrivacyPolicy() {
        // The address is looked up again on every call rather than fixed when the instance is
        // built.
        return api.getPrivacyPolicy(AgreementUrls.getPrivacyUrl(AppConfig.getInstance().getConfig().isTeacherApp()));
    }
}
