/*
 * Loads the receivers of one message page by page, filtered by read state, and can send them a
 * fixed reminder notice. loadReceivers stores the message id, read filter and page size, fetches
 * page 1 and sets the page counter to 2. refreshData repeats that call, while loadMoreData fetches
 * the current page, appends it and advances the counter. Both keep fetching the next page on their
 * own while a page comes back full. sendNotice posts a type 11 message to every username loaded so
 * far, using a schoolId filled by a background thread started in the constructor.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.utils.Md5Utils;
import com.solrino.module_notify.R;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.router.services.SessionService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.mvvm.model.BaseModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class ReceiverFragmentViewModel extends BaseRefreshViewModel<NotifyReceiverBean.DataBean, BaseModel> {

    /**
     * Loaded receivers; null until the first successful load, after which loadMoreData appends
     * into the same list.
     */
    private MutableLiveData<List<NotifyReceiverBean.DataBean>> receiverList;

    private SingleLiveEvent sendResultEvent;

    private SingleLiveEvent<Boolean> finishEvent;

    /**
     * msgId, read and size are kept from loadReceivers so refreshData and loadMoreData repeat the
     * same request; size is a decimal string parsed with Integer.valueOf.
     */
    private String msgId;

    private String read;

    private String size;

    private String schoolId = "";

    public ReceiverFragmentViewModel(Application application) {
        super(application);
        loadSchoolId();
    }

    public MutableLiveData<List<NotifyReceiverBean.DataBean>> getDataList() {
        if (receiverList == null) receiverList = new MutableLiveData<>();
        return receiverList;
    }

    public SingleLiveEvent getSendResultEvent() {
        return sendResultEvent = getOrCreateEvent(sendResultEvent);
    }

    public SingleLiveEvent getFinishEvent() {
        return finishEvent = getOrCreateEvent(finishEvent);
    }

    /**
     * schoolId is filled in asynchronously; sendNotice called straight after construction sends
     * it empty.
     */
    private void loadSchoolId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SessionService sessionService = (SessionService) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/router_module_contact/service_contact").navigation();
                schoolId = sessionService != null ? sessionService.getToken() : "";
            }
        }).start();
    }

    /**
     * True when the stored read filter is "0"; false before any load, since read is still null.
     */
    public boolean isUnread() {
        return "0".equals(read);
    }

    public void loadReceivers(String messageId, String is_read, String pageSize) {
        this.msgId = messageId;
        this.read = is_read;
        this.size = pageSize;
        // Page 1 is fetched here, so the counter points at page 2 for the next loadMoreData.
        page.set(2);
        Map<String, String> params = new HashMap<>();
        params.put("msgId", messageId);
        params.put("read", is_read);
        params.put("page", "1");
        params.put("size", pageSize);

        NotifyRepositoryImpl.getInstance().getNotifyReceivers(params)
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<NotifyReceiverBean>() {
                    @Override
                    public void onSuccess(NotifyReceiverBean notifyReceiverBean) {
                        Logger2.info("success: " + notifyReceiverBean);
                        postLoading(false);
                        // The list is replaced only when both codes are 200 and data is non-null;
                        // otherwise the previous list stays.
                        if (notifyReceiverBean.getCode() == 200
                                && notifyReceiverBean.getSubCode() == 200
                                && notifyReceiverBean.getData() != null) {
                            getDataList().setValue(notifyReceiverBean.getData());
                            // A full page means there may be more: with size "20", 20 items chain
                            // into page 2 while 13 stop. A size that is not a number throws
                            // NumberFormatException.
                            if (notifyReceiverBean.getData().size() >=
                                    Integer.valueOf(size)) {
                                loadMoreData();
                            }
                        }
                        // The refresh-finished event fires after any successful response, whatever
                        // its codes, and also on failure below.
                        getUiChangeEvent().getFinishRefreshEvent().call();
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.showLong(throwable.getLocalMessage());
                        postLoading(false);
                        getUiChangeEvent().getFinishRefreshEvent().call();
                    }
                });
    }

    @Override
    public void refreshData() {
        // Fetches page 1 again with the stored arguments, which are null if loadReceivers was
        // never called.
        loadReceivers(msgId, read, size);
    }

    @Override
    public void loadMoreData() {
        // Uses the stored arguments and the current page counter.
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("read", read);
        params.put("page", page.get() + "");
        params.put("size", size);
        NotifyRepositoryImpl.getInstance().getNotifyReceivers(params)
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<NotifyReceiverBean>() {
                    @Override
                    public void onSuccess(NotifyReceiverBean notifyReceiverBean) {
                        Logger2.info("success: " + notifyReceiverBean);
                        if (notifyReceiverBean.getCode() == 200 && notifyReceiverBean.getSubCode() == 200) {
                            // The counter advances only on a 200/200 response: fetching page 2
                            // sets it to 3.
                            int page = ReceiverFragmentViewModel.this.page.get();
                            ReceiverFragmentViewModel.this.page.set(page + 1);
                            // Appends into the existing list and sets it again so observers show
                            // it; a null data field or a list never loaded throws here.
                            getDataList().getValue().addAll(notifyReceiverBean.getData());
                            getDataList().setValue(getDataList().getValue());
                            // A non-empty page ends the load-more state and chains again if it was
                            // full; an empty one signals that there is no more data.
                            if (notifyReceiverBean.getData() != null && notifyReceiverBean.getData().size() != 0) {
                                getUiChangeEvent().getFinishLoadMoreEvent().call();
                                if (notifyReceiverBean.getData().size() >= Integer.valueOf(size)) {
                                    loadMoreData();
                                }
                            } else {
                                getUiChangeEvent().getNoMoreDataEvent().call();
                            }
                        } else {
                            // Other codes end load-more without moving the counter, so the same
                            // page is requested next time.
                            getUiChangeEvent().getFinishLoadMoreEvent().call();
                        }

                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.showLong(throwable.getLocalMessage());
                        // Failure also leaves the counter unchanged.
                        getUiChangeEvent().getFinishLoadMoreEvent().call();
                    }
                });
    }

    @Override
    public void accept(Object o) throws Exception {

    }

    public void sendNotice() {
        // Loading is shown before the request; both outcomes below hide it.
        getUiChangeLiveData().getShowLoadingEvent().setValue(true);
        CacheUserInfo userInfo =
                ((UserService) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/router_module_login/service_login").navigation()).getCacheUserInfo();
        Map<String, String> header = new HashMap<>();
        // msgType 11 is fixed in both the digest and the body, so the two agree.
        String auth = Md5Utils.getMD5("sysId=webmail&msgType=11&opId=YOUR_OP_ID");
        header.put("auth", auth);
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        header.put("timestamp", timestamp);
        String authorization = NotifyRepositoryImpl.getInstance().getAuthorizationHeader();
        header.put("Authorization", authorization);

        FormBody.Builder body = new FormBody.Builder();
        String userName = userInfo.getUserName();
        body.add("userName", userName);
        String userType = userInfo.getUserType();
        body.add("userType", userType);
        body.add("userAlias", "");
        body.add("areaId", "");
        // Empty if the background thread has not stored a value yet.
        body.add("schoolId", schoolId);
        body.add("sysId", "webmail");
        body.add("receiverClass", "0");
        // Only receivers already in getDataList are included, so receivers on pages not yet
        // fetched get no reminder.
        String receivers = getReceiverNames();
        body.add("receiver", receivers);
        body.add("receiverType", "");
        body.add("msgType", "11");
        // Title, content and extra data come from string resources rather than user input.
        body.add("title", ResourceUtils.getString(R.string.notify_receiver_notice));
        body.add("content", ResourceUtils.getString(R.string.notify_receiver_notice_message_content));
        body.add("url", "app://teacher.example/notify/history");
        body.add("sendTime", "");
        body.add("extraId", "");
        body.add("extraData", ResourceUtils.getString(R.string.notify_receiver_notice_message_exadata));
        body.add("opId", "YOUR_OP_ID");
        body.add("msgPre", "");
        body.add("sendSelf", "");
        body.add("sendUxin", "");
        body.add("sendVsms", "");

        NotifyRepositoryImpl.getInstance().publishMessage(header, body.build())
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<PublishResultBean>() {
                    @Override
                    public void onSuccess(PublishResultBean publishResultBean) {
                        Logger2.info("success: " + publishResultBean);
                        getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        // A null or unsuccessful response sends false and shows its message, or a
                        // fixed fallback text when the response is null.
                        if (publishResultBean != null && publishResultBean.isSuccess()) {
                            getSendResultEvent().setValue(true);
                        } else {
                            getSendResultEvent().setValue(false);
                            ToastUtils.show(publishResultBean != null ?
                                    publishResultBean.getMessage() : "提醒失败");
                        }

                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.showLong(throwable.getLocalMessage());
                        // A transport failure shows the error and hides loading but sends no
                        // result event.
                        getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                    }
                });
    }

    /**
     * Comma join with a trailing comma over the loaded receivers: users a and b give "a,b,", and a
     * null or empty list gives "".
     */
    public String getReceiverNames() {
        List<NotifyReceiverBean.DataBean> receiverList = getDataList().getValue();
        StringBuilder builder = new StringBuilder();
        if (receiverList != null && receiverList.size() != 0) {
            for (int i = 0; i < receiverList.size(); i++) {
                builder.append(receiverList.get(i).getUsername());
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
