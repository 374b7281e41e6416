/*
 * Sends the card number held in cardNumber to the repository and reports the outcome. A reply the
 * server marks successful sets bindSuccess to true; any other reply, or a failed request, shows
 * its message as a toast. The loading indicator goes on before the request and off in both
 * callbacks. helpType only feeds the help address that openHelp builds. All three LiveData fields
 * are created on first access, so the screen and these methods share one instance of each.
 */
package com.solrino.module_escard.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_escard.data.repository.EscardRepository;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds the card number (scanned or typed) to the current student.
 */
public class BindStudentCardViewModel extends BaseViewModel {
    private final EscardRepository repository = new EscardRepository();
    private MutableLiveData<String> cardNumber;
    private MutableLiveData<String> helpType;
    private MutableLiveData<Boolean> bindSuccess;

    public BindStudentCardViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getCardNumber() {
        if (cardNumber == null) {
            cardNumber = new MutableLiveData<>();
        }
        return cardNumber;
    }

    public MutableLiveData<String> getHelpType() {
        if (helpType == null) {
            helpType = new MutableLiveData<>();
        }
        return helpType;
    }

    public MutableLiveData<Boolean> getBindSuccess() {
        if (bindSuccess == null) {
            bindSuccess = new MutableLiveData<>();
        }
        return bindSuccess;
    }

    /**
     * The request runs on an io thread and its callbacks run on the main thread, where
     * LiveData.setValue must be called.
     */
    public void bindCard() {
        getUiChangeLiveData().getShowLoadingEvent().setValue(true);
        repository.bindCard(getCardNumber().getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRequestBean<Object>>() {
                    @Override
                    public void onSuccess(BaseRequestBean<Object> bean) {
                        getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        if (bean.isSuccess()) {
                            // Only true is ever set here; nothing in this class resets it to
                            // false.
                            getBindSuccess().setValue(true);
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * The help page of the card type the screen was opened for.
     */
    public void openHelp() {
        // With no help type set, string concatenation appends the text null to the address.
        UrlRouter.getInstance().openUrlWithHeader("vcom-area://escard_url/escard_mobile/help?type=" + getHelpType().getValue());
    }
}
