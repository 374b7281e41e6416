package com.solrino.login.remote;

import io.reactivex.z;

import okhttp3.ae;

/**
 * Returns the raw response body, leaving status and content checks to the subscriber.
 */
public interface LogoutRepository {

    z<ae> logout();
}
