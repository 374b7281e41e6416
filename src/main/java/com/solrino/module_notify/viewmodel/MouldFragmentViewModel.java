/*
 * Pages through template contents for one title. requestPage fetches the given page, normally "1",
 * and remembers the title for later calls. It resets the counter to 2 and publishes records
 * through recordsLiveData, which the fragment uses to replace its list. loadMoreData fetches the
 * page held in the counter, raises the counter on success and publishes through getListData, which
 * the fragment appends. It signals no more data once current equals pages. refreshData repeats
 * requestPage with the stored title, and setMessage pushes text that the fragment shows in a
 * popup.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.mvvm.model.BaseModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;

import java.util.List;

public class MouldFragmentViewModel extends BaseRefreshViewModel<MouldContentBean.DataBean.RecordsBean, BaseModel> {

    /**
     * Set by requestPage; loadMoreData and refreshData reuse it, so requestPage must run first.
     */
    private String title;
    private SingleLiveEvent<String> messageEvent;
    private MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>> recordsLiveData;

    public MouldFragmentViewModel(Application application) {
        super(application);
    }

    @Override
    public void refreshData() {
        // A refresh always goes back to page 1 for the last requested title, without a loading
        // indicator.
        requestPage(true, title, "1");
    }

    @Override
    public void loadMoreData() {
        // Requests the page held in the counter as a string; right after requestPage that is "2".
        NotifyRepositoryImpl.getInstance()
                .getMouldContents(title, "" + page.get())
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<MouldContentBean>() {
                    @Override
                    public void onSuccess(MouldContentBean success) {
                        Logger2.info("success: " + success);
                        if (success.getData() != null && success.getData().getRecords() != null) {
                            //数据加载成功
                            Integer integer = page.get();
                            // The counter rises only when records arrive; on null data or failure
                            // it stays, so the next load-more asks for the same page again.
                            page.set(integer + 1);
                            getListData().setValue(success.getData().getRecords());
                            // For current 3 and pages 3 the no-more event replaces the usual
                            // finish-load-more.
                            if (success.getData().getCurrent() == success.getData().getPages()) {
                                //没有数据了
                                getUiChangeEvent().getNoMoreDataEvent().call();
                            } else {
                                getUiChangeEvent().getFinishLoadMoreEvent().call();
                            }
                        } else {
                            // A response without records still ends the load-more animation.
                            getUiChangeEvent().getFinishLoadMoreEvent().call();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                        ToastUtils.show(responseThrowable.getLocalMessage());
                        getUiChangeEvent().getFinishLoadMoreEvent().call();
                    }
                });
    }

    public SingleLiveEvent<String> getMessageEvent() {
        if (messageEvent == null) {
            messageEvent = new SingleLiveEvent<>();
        }
        return messageEvent;
    }

    public MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>> getRecordsLiveData() {
        if (recordsLiveData == null) {
            recordsLiveData = new MutableLiveData<>();
        }
        return recordsLiveData;
    }

    public void requestPage(boolean showLoading, String title, String pageNum) {
        this.title = title;
        // Reset before the request, so a load-more started afterwards asks for page 2 even if this
        // first page fails.
        page.set(2);
        NotifyRepositoryImpl.getInstance()
                .getMouldContents(title, pageNum)
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<MouldContentBean>() {
                    @Override
                    public void onSuccess(MouldContentBean success) {
                        Logger2.info("success: " + success);
                        // The refresh ends before the data check, so the spinner stops even when
                        // the response carries no records.
                        getUiChangeEvent().getFinishRefreshEvent().call();
                        if (success.getData() != null && success.getData().getRecords() != null) {
                            //数据加载成功
                            getRecordsLiveData().setValue(success.getData().getRecords());
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                        ToastUtils.show(responseThrowable.getLocalMessage());
                        getUiChangeEvent().getFinishRefreshEvent().call();
                        // Fired after the refresh ends; the fragment turns it into an error page
                        // only when it holds no rows.
                        getUiChangeLiveData().getErrorEvent().call();
                    }

                });
    }

    public void setMessage(String s) {
        // Writes the field directly, so getMessageEvent must have been called first, as the
        // fragment's observer does; otherwise the field is null.
        messageEvent.setValue(s);
    }

    @Override
    public void accept(Object o) throws Exception {
    }
}
