/*
 * Contract for the two audit calls; unlike AuditApi the methods take no header, so implementers
 * must obtain the credentials themselves.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.AuditDataBean;
import com.valrivel.lib_base.base.DataCallback;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

public interface AuditRepo extends DataCallback {
    Observable<BaseRequestBean<AuditDataBean>> getAuditInfo();
    Observable<BaseRequestBean<String>> remind();
}
