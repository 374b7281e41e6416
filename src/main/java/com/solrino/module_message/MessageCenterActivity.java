/*
 * Shows the message center: the view model's message LiveData switches the page between its empty
 * state and its content. createViewModel and initBinding share one cached MessageCenterModel.
 * initData binds that model and a new MessageCenterAdapter into the layout and runs the DAO's
 * flushPending through an Rx chain. initViewModel hands over the status layout that showEmpty and
 * hideStatus act on.
 */
package com.solrino.module_message;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.databinding.MessageActivityMessageCenterBinding;
import com.solrino.module_message.viewmodel.MessageCenterModel;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.statuslayout.StatusLayoutListener;
import com.valrivel.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 消息中心
 */
@Route(path = "/MESSAGE/MessageCenterActivity")
public class MessageCenterActivity
        extends BaseMvvmActivity
        implements StatusLayoutListener {

    @Override
    protected BaseViewModel createViewModel() {
        // Going through initBinding means the base class and this activity use the same instance.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitle(ResourceUtils.getString(R.string.message_center_title));
        // Records that the message center was opened, with no extra parameters.
        StaticEventHelper.logEvent("e_open_msg_remind", null);
    }


    protected MessageCenterModel initBinding() {
        // The null check keeps repeated calls from making a new model, and ViewModelProvider
        // returns the model already held for this activity if there is one.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MessageCenterModel.class);
        }
        return (MessageCenterModel) viewModel;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_center;
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        ((MessageCenterModel) viewModel).getMessages().observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                // The LiveData is raw-typed, so each value is cast to the entity list here.
                showEmptyState((List<MessageEntity>) data);
            }


            //展示空布局
            public void showEmptyState(List<MessageEntity> messageEntities) {
                // A null or empty list shows the empty state; one or more messages hide the status
                // overlay so the list shows.
                if (messageEntities == null || messageEntities.size() == 0) {
                    showEmpty();
                } else {
                    hideStatus();
                }
            }
        });
    }

    @Override
    public void initData() {
        ((MessageActivityMessageCenterBinding) binding).setViewModel((MessageCenterModel) viewModel);
        MessageCenterAdapter messageCenterAdapter = new MessageCenterAdapter();
        ((MessageActivityMessageCenterBinding) binding).setAdapter(messageCenterAdapter);
        // This DAO is the one flushed below.
        MessageDao messageDao = AppDaoProvider.getDatabase().getTaskDao();

        // Wrapping the DAO call in an Observable makes it follow the threading set by
        // RxSchedulers.schedulersTransformer instead of running inline in initData.
        Observable.create(emitter -> refreshMessages(messageDao, emitter))
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer()).subscribe(new ApiObserver() {
            @Override
            public void onFailure(ResponseThrowable throwable) {

            }

            @Override
            public void onSuccess(Object o) {

            }
        });


    }

    /**
     * If flushPending throws, Observable.create turns the exception into an error event, which
     * goes through exceptionTransformer to the observer.
     */
    private static void refreshMessages(MessageDao messageDao,
                                        ObservableEmitter emitter) throws Exception {
        messageDao.flushPending();
    }


    @Override
    public PageStatusLayout initViewModel() {
        // Returns the statusLayout view declared in message_activity_message_center.
        return ((MessageActivityMessageCenterBinding) binding).statusLayout;
    }

    @Override
    public void onRetry() {

    }
}
