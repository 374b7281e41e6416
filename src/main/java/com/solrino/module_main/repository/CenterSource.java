package com.solrino.module_main.repository;

import com.solrino.module_main.bean.ColumnInfosResult;
import com.solrino.module_main.bean.TeacherInfoResult;
import com.valrivel.lib_base.base.DataCallback;

import io.reactivex.z;

import okhttp3.ae;

public interface CenterSource extends DataCallback {
    z<ColumnInfosResult> getColumns();

    /**
     * Served by the userInfo endpoint in CenterApi.
     */
    z<TeacherInfoResult> getTeacherInfo();

    z<ae> getAllInfo();
}
