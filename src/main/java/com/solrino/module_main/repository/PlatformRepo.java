/*
 * Contract for reading the platform configuration entry as an Observable.
 */
package com.solrino.module_main.repository;

import com.valrivel.lib_base.bean.PlatformEntry;

import io.reactivex.Observable;

public interface PlatformRepo {
    Observable<PlatformEntry> getPlatformConfig();
}
