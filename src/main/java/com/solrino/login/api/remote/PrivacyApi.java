/*
 * Retrofit interface that loads the privacy-policy entity from a caller-supplied absolute URL.
 */
package com.solrino.login.api.remote;

import com.solrino.login.bean.UserPrivacyEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PrivacyApi {

    @GET
    Observable<UserPrivacyEntity> getPrivacyPolicy(@Url String url);
}
