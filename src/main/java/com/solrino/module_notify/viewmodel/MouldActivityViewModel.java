/*
 * Loads the template types available to the current user and publishes them through typeList.
 * loadTypes shows loading, takes the user type from the cached user info of a login service
 * resolved by ARouter path, and requests the types. Loading is hidden on both outcomes. A response
 * counts as a success only when code and subCode are both 200 and data is present; any other
 * response, and any failure, fires the error event, and failures also toast the local message. The
 * title is exposed only as read-only LiveData.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;

import java.util.List;

public class MouldActivityViewModel extends BaseViewModel {

    /**
     * Exposed through getTitle as LiveData so callers can observe it but not set it.
     */
    private MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MouldTypeBean.DataBean>> typeList;

    public MouldActivityViewModel(Application application) {
        super(application);
    }

    public LiveData<String> getTitle() {
        return titleLiveData;
    }

    /**
     * Created lazily on first access, so observers and setValue share one instance.
     */
    public MutableLiveData<List<MouldTypeBean.DataBean>> getTypeList() {
        if (typeList == null) {
            typeList = new MutableLiveData<>();
        }
        return typeList;
    }

    public void loadTypes() {
        postLoading(true);
        // The navigation result is cast to UserService; the user type then comes from its cached
        // user info.
        UserService service = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        NotifyRepositoryImpl.getInstance()
                .getMouldTypes(service.getCacheUserInfo().getUserType())
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<MouldTypeBean>() {
                    @Override
                    public void onSuccess(MouldTypeBean success) {
                        postLoading(false);
                        Logger2.info("success: " + success);
                        // For code 200 with subCode 500 the list is left alone and the error event
                        // fires.
                        if (success.getCode() == 200 && success.getSubCode() == 200 && success.getData() != null) {
                            //数据加载成功
                            getTypeList().setValue(success.getData());
                        } else {
                            getUiChangeLiveData().getErrorEvent().call();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable responseThrowable) {
                        postLoading(false);
                        Logger2.error("failure: " + responseThrowable.getLocalMessage() + ": " + responseThrowable.getMessage());
                        ToastUtils.show(responseThrowable.getLocalMessage());
                        // Callers observing the error event cannot tell this network failure from
                        // a rejected response, apart from the toast shown just before.
                        getUiChangeLiveData().getErrorEvent().call();
                    }
                });
    }
}
