/*
 * Loads notification messages page by page, marks unread ones as read on the server and resolves
 * download URLs for attachments. loadFirstPage fetches page 1 into notifyList and resets the
 * counter to 2. loadMoreData fetches the counter's page into getListData, raises the counter, and
 * treats an empty page as the end. After every page with code and subCode of 200, both record
 * lastUpdateTime and pass the response to markReadNotifications. downloadAttachment checks the
 * attachment, returns a file already in downloadDir through downloadEvent, and otherwise requests
 * a download sign. It formats a URL from that sign and emits the attachment with that URL through
 * attachmentEvent. It drives the loading event along the way.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.common.network.download2.FileUtils;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.mvvm.model.BaseModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NotifyViewModel extends BaseRefreshViewModel<NotifyBean.DataBean, BaseModel> {

    private MutableLiveData<List<NotifyBean.DataBean>> notifyList;
    /**
     * Set from dateFormat after each successful page and also when the first page fails.
     */
    private String lastUpdateTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set once in the constructor to the app's disk cache directory; attachments are looked up
     * there by name.
     */
    public String downloadDir;
    /**
     * The getter reassigns this field with whatever getOrCreateEvent returns for its current
     * value; the download event works the same way.
     */
    private SingleLiveEvent<AttachmentBean> attachmentEvent;
    private SingleLiveEvent downloadEvent;

    public NotifyViewModel(Application application) {
        super(application);
        downloadDir = FileUtils.getDiskCacheDir(getApplication());
    }

    @Override
    public void refreshData() {
        // Passes silent as true, so a pull-to-refresh shows no loading dialog.
        loadFirstPage(true);
    }

    @Override
    public void loadMoreData() {
        // Requests the page held in the counter; after loadFirstPage that is "2".
        NotifyRepositoryImpl.getInstance()
                .getNotifyMessages("" + page.get())
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<NotifyBean>() {
                    @Override
                    public void onSuccess(NotifyBean success) {
                        Logger2.info("success: " + success);
                        // A response without code and subCode 200 skips to finishing the
                        // load-more, leaving the counter unchanged.
                        if (success.getCode() == 200 && success.getSubCode() == 200) {
                            //数据加载成功

                            if (success.getData().size() == 0) {
                                //没有数据了
                                getUiChangeEvent().getNoMoreDataEvent().call();
                                // Returning here skips the finish-load-more below, since the
                                // no-more event ends the load instead.
                                return;
                            } else {
                                Integer integer = page.get();
                                page.set(integer + 1);
                                lastUpdateTime = dateFormat.format(new Date());
                                // The read-marking request is sent before the page is posted and
                                // does not wait for its result.
                                markReadNotifications(success);
                                getListData().setValue(success.getData());
                            }
                        }
                        getUiChangeEvent().getFinishLoadMoreEvent().call();
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                        ToastUtils.show(responseThrowable.getLocalMessage());
                        // A failure only ends the animation; the counter stays, so the next
                        // attempt asks for the same page.
                        getUiChangeEvent().getFinishLoadMoreEvent().call();
                    }
                });
    }

    /**
     * Receives only the first page; later pages go to getListData.
     */
    public MutableLiveData<List<NotifyBean.DataBean>> getNotifyList() {
        if (notifyList == null) {
            notifyList = new MutableLiveData<>();
        }
        return notifyList;
    }

    public SingleLiveEvent getAttachmentEvent() {
        attachmentEvent = getOrCreateEvent(attachmentEvent);
        return attachmentEvent;
    }

    public SingleLiveEvent getDownloadEvent() {
        downloadEvent = getOrCreateEvent(downloadEvent);
        return downloadEvent;
    }

    public void markReadNotifications(NotifyBean bean) {
        StringBuilder notifyIds = new StringBuilder();
        // Nothing is sent when the page is empty or missing.
        if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
            for (int i = 0; i < bean.getData().size(); i++) {
                // Only rows whose read flag equals "0" contribute ids; for rows a (unread), b
                // (read) and c (unread) the joined string is "a,c".
                if ("0".equals(bean.getData().get(i).getRead())) {
                    notifyIds.append(bean.getData().get(i).getMsg_id());
                    if (i != bean.getData().size() - 1) {
                        notifyIds.append(",");
                    }
                }
            }
            // Sent whenever the page has rows, even if none is unread, in which case the id string
            // is empty.
            NotifyRepositoryImpl.getInstance()
                    .markAsRead(notifyIds.toString())
                    .compose(RxSchedulers.schedulersTransformer())
                    .compose(RxSchedulers.exceptionTransformer())
                    .subscribe(new ApiObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse success) {
                            // The outcome is only logged; neither branch retries or changes state.
                            Logger2.info("readNotify success: ");
                        }

                        @Override
                        public void onFailure(ResponseThrowable responseThrowable) {
                            Logger2.info("readNotify onFailure: " + responseThrowable.getMessage());
                        }
                    });
        }
    }

    public void loadFirstPage(boolean silent) {
        // silent suppresses only the loading show; both callbacks still post loading as false.
        if (!silent)
            postLoading(true);
        // Reset before the request, so a load-more after a refresh asks for page 2.
        page.set(2);
        NotifyRepositoryImpl.getInstance()
                .getNotifyMessages("1")
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<NotifyBean>() {
                    @Override
                    public void onSuccess(NotifyBean success) {
                        Logger2.info("success: " + success);
                        postLoading(false);
                        // The refresh ends before the code check, so the spinner stops even on a
                        // rejected response.
                        getUiChangeEvent().getFinishRefreshEvent().call();
                        if (success.getCode() == 200 && success.getSubCode() == 200) {
                            getNotifyList().setValue(success.getData());
                            lastUpdateTime = dateFormat.format(new Date());
                            markReadNotifications(success);
                        } else {
                            // A rejected response leaves notifyList and lastUpdateTime untouched
                            // and only fires the error event.
                            getUiChangeLiveData().getErrorEvent().call();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                        ToastUtils.show(responseThrowable.getLocalMessage());
                        postLoading(false);
                        getUiChangeEvent().getFinishRefreshEvent().call();
                        // The update time advances even though no data arrived.
                        lastUpdateTime = dateFormat.format(new Date());
                        getUiChangeLiveData().getErrorEvent().call();
                    }
                });
    }

    public void downloadAttachment(AttachmentBean data) {
        // Without an attachment, an rcode or a name, the failure toast is shown, loading is
        // cleared and no request is made.
        if (data == null || TextUtils.isEmpty(data.getRcode()) || TextUtils.isEmpty(data.getName())) {
            ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_getDownloadSign_fail));
            getUiChangeLiveData().getLoadingEvent().setValue(false);
            return;
        }
        // The cached path is downloadDir, a separator, then the attachment name; if that file
        // exists, downloadEvent carries the attachment and no sign request is made.
        if (FileUtils.isFileExists(downloadDir + File.separator + data.getName())) {
            getDownloadEvent().setValue(data);
            return;
        }
        getUiChangeLiveData().getLoadingEvent().setValue(true);
        Map<String, String> parames = new ArrayMap<>();
        // Seconds since the epoch cut to an int; 1700000000123 ms gives "1700000000". The same
        // value goes into the sign request and into the URL.
        String timestamp = "" + (int) (System.currentTimeMillis() / 1000);
        parames.put("timestamp", timestamp);
        parames.put("rcode", data.getRcode());
        parames.put("appId", "YOUR_APP_ID");
        parames.put("app", "YOUR_APP_NAME");
        try {
            NotifyRepositoryImpl.getInstance()
                    .downloadSign(parames)
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return buildUrl((UploadSignBean) o);
                        }

                        public ObservableSource<?> buildUrl(UploadSignBean bean) {
                            // The base download format takes, in order, app id, app name,
                            // timestamp, rcode and the sign data returned by the server.
                            return Observable.just(String.format(ImageUrlProvideConstant.getBaseDownUrl(), "YOUR_APP_ID", "YOUR_APP_NAME", timestamp, data.getRcode(), bean.getData()));
                        }
                    }).compose(RxSchedulers.schedulersTransformer()).compose(RxSchedulers.exceptionTransformer())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onNext((String) o);
                        }

                        public void onNext(String s) {
                            // Writes the URL onto the same attachment object the caller passed in,
                            // then emits it.
                            data.setUrl(s);
                            getAttachmentEvent().setValue(data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Stream errors, including a failed sign request, show the failure
                            // toast and clear loading.
                            ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_getDownloadSign_fail));
                            getUiChangeLiveData().getLoadingEvent().setValue(false);
                        }
                    });
        } catch (Exception exception) {
            // Catches exceptions thrown while the chain is being built; errors raised inside the
            // stream go to the error consumer above.
            ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_getDownloadSign_fail));
            getUiChangeLiveData().getLoadingEvent().setValue(false);
        }
    }

    public void navigateToPublish() {
        Navigator.getRoute("/NOTIFY/PublishNotifyActivity");
    }

    @Override
    public void accept(Object o) throws Exception {
    }
}
