/*
 * Contract for fetching the pdGrant result for the current user without passing credentials.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.PdGrantResult;

import io.reactivex.Observable;

public interface PdGrantRepo {
    Observable<PdGrantResult> getPdGrant();
}
