package com.solrino.login.remote;

import com.valrivel.lib_base.bean.Domain;

import io.reactivex.z;

public interface DomainRepository{

    /**
     * The first-start flag is passed through to the implementation unchanged.
     */
    z<Domain> loadDomain(String uid,boolean isFirstStart);
    z<Domain> loadNationalDomain(String uid,boolean isFirstStart);
}
