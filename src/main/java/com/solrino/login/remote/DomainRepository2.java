/*
 * Both public loaders send the login name to a national endpoint and share lookup. lookup either
 * returns the area saved on the area screen without any request, or converts the server's reply
 * into a Domain. A successful lookup keeps its Domain in found, shared by every caller of the
 * single instance, until setDomainEnabled saves or drops it. Construction registers the national
 * and portal hosts through refreshPortalUrl.
 */
package com.solrino.login.remote;

import android.text.TextUtils;

import com.solrino.login.api.remote.NationalLoginApi;
import com.solrino.login.bean.NationalServiceBean;
import com.solrino.login.constants.DomainKeys;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.DomainProvider;
import com.valrivel.utils.JsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Finds the domain an account signs in on: the area picked on the area screen when asked to use
 * it, else the national platform's lookup by login name. A domain found by lookup becomes the
 * app's domain ("sp_domain_detail") once setDomainEnabled(true) confirms the sign-in.
 */
public class DomainRepository2 implements DomainRepository {

    private static volatile DomainRepository2 instance;

    private final NationalLoginApi api = RetrofitClient.create(NationalLoginApi.class);
    /**
     * Set only by a successful network lookup and cleared by setDomainEnabled. The selected-area
     * path leaves it untouched.
     */
    private Domain found;

    private DomainRepository2() {
        refreshPortalUrl();
    }

    public static DomainRepository2 getInstance() {
        if (instance == null) {
            synchronized (DomainRepository2.class) {
                if (instance == null) {
                    instance = new DomainRepository2();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<Domain> loadDomain(String uid, boolean useSelectedArea) {
        return lookup(useSelectedArea, api.loginTeacherDomain(params(uid)));
    }

    @Override
    public Observable<Domain> loadNationalDomain(String uid, boolean useSelectedArea) {
        return lookup(useSelectedArea, api.loginWeixinTeacherDomain(params(uid)));
    }

    private HashMap<String, String> params(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", uid);
        return map;
    }

    private Observable<Domain> lookup(boolean useSelectedArea, Observable<NationalServiceBean> request) {
        String selected = SpUtils.getString("sp_domain_detail_temporary", "");
        // A stored selection is used only when asked for. An empty selection, or useSelectedArea
        // false, falls through to the network.
        if (useSelectedArea && !TextUtils.isEmpty(selected)) {
            return Observable.just(JsonUtils.fromJson(selected, Domain.class));
        }
        // HTTP errors become ResponseThrowable first. A reply that parses but carries a non-200
        // code becomes the same kind of error in map.
        return request.compose(AccountRepository.<NationalServiceBean>serverError()).map(bean -> {
            // codes 5002-5005 ask for the area to be chosen (or, for WeChat, for binding)
            if (!"200".equals(bean.getCode()) || bean.getData() == null) {
                // For example, code "5003" raises a ResponseThrowable numbered 5003 with the
                // server's message, and the observable ends with that error.
                throw AccountRepository.error(bean.getCode(), bean.getMessage());
            }
            found = bean.getData().getDomains();
            return found;
        });
    }

    public void setDomainEnabled(boolean enabled) {
        // Only a confirmed, existing result is saved. false, or no prior lookup, writes nothing.
        if (enabled && found != null) {
            SpUtils.putString("sp_domain_detail", JsonUtils.toJson(found));
        }
        // Cleared either way, so each lookup result is saved at most once.
        found = null;
    }

    /**
     * Registers the national host and the current portal host again.
     */
    public void refreshPortalUrl() {
        RetrofitClient.putDomain(DomainKeys.NATIONAL_PORTAL_URL_KEY, AppConfig.getInstance().getConfig().getCenterServerUrl());
        Domain domain = DomainProvider.getDomain();
        // Without a current portal address, the portal key keeps its previous registration.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            RetrofitClient.putDomain(DomainKeys.PORTAL_URL_KEY, domain.getPortal_url());
        }
    }
}
