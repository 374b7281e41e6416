/*
 * ARouter service that, each time a page is shown, fetches up to 50 messages of types 2 through 12
 * from the repository. Subscription and delivery both happen on the io scheduler, so the database
 * insert stays off the main thread. A successful response is stored through the DAO, and a
 * MessageEvent is then posted on LiveBus. A failed request is only logged, and in that case no
 * event is posted.
 */
package com.solrino.module_message.task;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_message.data.repository.MessageRepositoryImpl;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.router.services.PageStateService;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_log.Logger2;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 消息拉取任务
 */
@Route(path = "/router_module_message/service_message")
public class MessageFetchTask implements PageStateService {


  @Override
  public void onPageShow() {
    MessageRepositoryImpl messageRepository = MessageRepositoryImpl.getInstance();
    String msgType = buildPageList();
    // 50 is sent as the "size" query parameter.
    messageRepository.fetchMessages(msgType, 50)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new ApiObserver<BaseRequestBean<List<MessageEntity>>>() {
              @Override
              public void onSuccess(BaseRequestBean<List<MessageEntity>> response) {
                // A null or unsuccessful response skips the insert, yet the event below is still
                // posted.
                if (response != null && response.isSuccess()) {
                  AppDaoProvider.getDatabase().getTaskDao().insertList(response.getData());
                }
                MessageEvent event = new MessageEvent();
                LiveBus.get(MessageEvent.class).post(event);
              }

              @Override
              public void onFailure(ResponseThrowable throwable) {
                Logger2.e(new Object[]{"getMessageList error: " + throwable.getMessage()});
              }
            });


  }


  @Override
  public void init(Context context) { }

  /**
   * Builds "2,3,4,5,6,7,8,9,10,11,12," with the trailing comma, eleven types in all, for the
   * msgType query.
   */
  public String buildPageList() {
    StringBuilder builder = new StringBuilder();
    for (int i = 2; i <= 12; i++) {
      builder.append("" + i);
      builder.append(",");
    }
    return builder.toString();
  }


}
