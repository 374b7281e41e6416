/*
 * Router provider with a void logout call and a getter returning the token as a String.
 */
package com.valrivel.lib_base.router.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 会话相关能力。
 */
public interface SessionService extends IProvider {
    void logout();
    String getToken();
}
