/*
 * Contract for the center data calls; getTeacherInfo maps to the userInfo endpoint, and getAllInfo
 * leaves parsing of the raw body to the caller.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.ColumnInfosResult;
import com.solrino.module_main.bean.TeacherInfoResult;
import com.valrivel.lib_base.base.DataCallback;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface CenterSource extends DataCallback {
    Observable<ColumnInfosResult> getColumns();

    Observable<TeacherInfoResult> getTeacherInfo();

    Observable<ResponseBody> getAllInfo();
}
