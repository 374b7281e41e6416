/*
 * Contract for checking the signed-in user's password with no caller-supplied credentials.
 */
package com.solrino.module_main.repository;

import com.solrino.module_main.bean.CheckPasswordResult;

import io.reactivex.Observable;

public interface PasswordCheckRepo {
    Observable<CheckPasswordResult> checkPassword();
}
