package com.solrino.module_main.repository;

import com.valrivel.lib_base.bean.ViewVersionBean;

import io.reactivex.z;

import okhttp3.ac;
import okhttp3.ae;

public interface VersionRepo {
    /**
     * Callers supply the Authorization value and the body; nothing is added on the way.
     */
    z<ViewVersionBean> getVersion(String authorization, ac body);

    z<ae> getConfig2(String authorization, ac body);
}
