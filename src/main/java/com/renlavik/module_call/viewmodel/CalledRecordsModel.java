/*
 * Loads the user's call records from CallRepository in pages of 15, tracking progress in the
 * inherited page counter. loadRecords resets that counter, fetches offset 0 and publishes the
 * first page to the records LiveData. loadMoreData then requests offset pageSize × page, publishes
 * the next page to the inherited list data and advances the counter. Both paths end by firing the
 * base class's refresh or load-more finish events, so the UI stops its spinners on success, on a
 * non-zero code and on failure alike.
 */
package com.renlavik.module_call.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.model.BaseModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseRefreshViewModel;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;
import com.renlavik.module_call.service2.CallRepository;
import com.renlavik.module_call.bean.CallRecordsBean;

import java.util.List;

/**
 * 功能：记录viewmodel
 */
public class CalledRecordsModel extends BaseRefreshViewModel<CallRecordsBean.DataBean, BaseModel> {

    /**
     * Holds only the first page, from loadRecords; later pages go to getListData instead, so
     * observers must watch both.
     */
    private MutableLiveData<List<CallRecordsBean.DataBean>> records;

    /**
     * Used both as the request count and as the offset multiplier, and a reply shorter than this
     * ends paging.
     */
    private int pageSize = 15;
    /**
     * Read once in the constructor, so every request made by this view model uses that same value.
     */
    private String userId;


    public CalledRecordsModel(Application application) {
        super(application);
        userId = UserInfoUtils.getMaskedPhone();
    }



    @Override
    public void refreshData() {
        // Passing true skips postLoading, so a refresh shows no loading overlay.
        loadRecords(true);
    }

    @Override
    public void loadMoreData() {
        // The offset is pageSize times the current page: page 1 (set by the first load) starts at
        // 15.
        CallRepository.getInstance().getCallRecords(userId, pageSize * Integer.parseInt(page.get() + ""), pageSize)
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<CallRecordsBean>() {
                    @Override
                    public void onSuccess(CallRecordsBean bean) {
                        if (bean.getCode() == 0) {
                            // For example, a reply of 9 items is fewer than 15, so no further
                            // load-more is allowed; when data is null this check is skipped.
                            if (bean.getData() != null && bean.getData().size() < pageSize) {
                                //如果数据小于请求数量 禁止再次上拉刷新
                                getUiChangeEvent().getNoMoreDataEvent().call();
                            }
                            //页码加一
                            Integer currentPage = page.get();
                            // The counter advances only on code 0, so a failed page is requested
                            // again at the same offset.
                            page.set(currentPage + 1);

                            getListData().setValue(bean.getData());
                        }
                        // Fired whether or not the code was 0, so the load-more indicator always
                        // stops.
                        getUiChangeEvent().getFinishLoadMoreEvent().call();
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.e("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.show(throwable.getLocalMessage());
                        // A failure leaves the page counter unchanged.
                        getUiChangeEvent().getFinishLoadMoreEvent().call();
                    }


                });
    }

    public void loadRecords(boolean reload) {
        // Only a non-reload call, such as the first load, shows the loading state.
        if (!reload) {
            postLoading(true);
        }
        // The first page starts at offset 0; loadMoreData continues from page 1.
        page.set(0);
        // Because page was just set to 0, this request always starts at offset 0.
        CallRepository.getInstance().getCallRecords(userId, pageSize * Integer.parseInt(page.get() + ""), pageSize).compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<CallRecordsBean>() {
                    @Override
                    public void onSuccess(CallRecordsBean bean) {
                        // Loading and refresh end before the code is checked, so the spinners stop
                        // on every server reply.
                        postLoading(false);
                        getUiChangeEvent().getFinishRefreshEvent().call();
                        if (bean.getCode() == 0) {
                            // Setting page to 1 makes the next loadMoreData request offset 15.
                            page.set(1);
                            getRecords().setValue(bean.getData());
                        } else {
                            // On a non-zero code the records keep their previous value and only
                            // the error event fires.
                            getUiChangeLiveData().getShowErrorEvent().call();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.e("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.show(throwable.getLocalMessage());
                        postLoading(false);
                        getUiChangeEvent().getFinishRefreshEvent().call();
                        getUiChangeLiveData().getShowErrorEvent().call();
                    }

                });
    }

    /**
     * Created lazily on first access, so observers and setValue share one instance.
     */
    public MutableLiveData<List<CallRecordsBean.DataBean>> getRecords() {
        if (records == null) {
            records = new MutableLiveData<>();
        }
        return records;
    }





    /**
     * Empty, so any value passed in is ignored.
     */
    @Override
    public void accept(Object o) throws Exception {

    }
}
