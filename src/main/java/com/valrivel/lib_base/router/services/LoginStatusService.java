/*
 * Router provider exposing one boolean query, isProfileIncomplete, with no arguments.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 登录状态查询。
 */
public interface LoginStatusService extends IProvider {
    boolean isProfileIncomplete();
}
