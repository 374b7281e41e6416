/*
 * Contract for loading the portal or national-portal Domain for a user id, flagged on first start.
 */
package com.solrino.login.remote;

import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

public interface DomainRepository{

    Observable<Domain> loadDomain(String uid,boolean isFirstStart);
    Observable<Domain> loadNationalDomain(String uid,boolean isFirstStart);
}
