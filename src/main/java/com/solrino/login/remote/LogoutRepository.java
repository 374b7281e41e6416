/*
 * Contract for a single logout request returning the raw response body.
 */
package com.solrino.login.remote;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface LogoutRepository {

    Observable<ResponseBody> logout();
}
