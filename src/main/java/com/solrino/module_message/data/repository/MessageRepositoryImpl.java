/*
 * Process-wide MessageSource built on Retrofit's MessageApi. The constructor registers the user's
 * portal address under "portal_url", so the domain header on fetchMessagePage resolves to it.
 * fetchMessages adds the base class's authorization header to each call.
 */
package com.solrino.module_message.data.repository;

import android.text.TextUtils;

import com.solrino.module_message.data.api.MessageApi;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_db.entity.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

public class MessageRepositoryImpl extends BaseNetworkClient implements MessageSource {

  /**
   * volatile is needed for the double-checked locking in getInstance, so no thread sees a
   * half-built instance.
   */
  private volatile static MessageRepositoryImpl instance;

  MessageApi api;

  private MessageRepositoryImpl() {
    api = RetrofitClient.create(MessageApi.class);
    Domain domain = getDomain();
    // With no domain or an empty portal address nothing is registered; the constructor runs once,
    // so this check happens only on the first getInstance.
    if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
      RetrofitClient.putDomain("portal_url", domain.getPortal_url());
    }
  }

  public static MessageRepositoryImpl getInstance() {
    if (instance == null) {
      synchronized (MessageRepositoryImpl.class) {
        if (instance == null) {
          instance = new MessageRepositoryImpl();
        }
      }
    }
    return instance;
  }


  @Override
  public Observable<BaseRequestBean<List<MessageEntity>>> fetchMessages(String msgTypes, int size) {
    return api.fetchMessagePage(getAuthorizationHeader(), msgTypes, size);
  }
}
