package com.solrino.module_main.repository;

import com.valrivel.lib_base.bean.PlatformEntry;

import io.reactivex.z;

public interface PlatformRepo {
    /**
     * The call is unauthenticated; PlatformService sends no Authorization header.
     */
    z<PlatformEntry> getPlatformConfig();
}
