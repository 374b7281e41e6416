/*
 * Contract that loads the privacy-policy entity with no caller input.
 */
package com.solrino.login.remote;

import com.solrino.login.bean.UserPrivacyEntity;

import io.reactivex.Observable;

public interface PrivacyRepository{

    Observable<UserPrivacyEntity> loadPrivacyPolicy();
}
