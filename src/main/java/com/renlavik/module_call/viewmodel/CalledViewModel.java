/*
 * Fetches RTC parameters for the current student's school and stores them in static CallConstants
 * fields, and fetches the remaining talk time into durationData. loadDuration asks getTalkTime
 * first. If the reply's "data" is the literal "-", it falls back to loadDurationDetail with the
 * calling number stored in SpUtils. Otherwise it parses "data" as an integer. State and video-call
 * flags are exposed as lazily created LiveData backed by the loading and durationSeconds fields.
 */
package com.renlavik.module_call.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;
import com.renlavik.module_call.service2.CallRepository;
import com.renlavik.module_call.bean.DurationBean;
import com.renlavik.module_call.bean.RTCParamsBean;
import com.renlavik.module_call.utils.CallConstants;
import com.renlavik.module_call.websocket.WebSocketHandler;

import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 功能：通话viewmodel
 */
public class CalledViewModel extends BaseViewModel {
    /**
     * Despite its name, this backs getIsVideoCall; it stays null until that getter is called.
     */
    public MutableLiveData<Boolean> loading;
    public MutableLiveData<DurationBean> durationData;
    /**
     * Backs getState, not a duration, and starts at 0 once created.
     */
    public MutableLiveData<Integer> durationSeconds;

    public CalledViewModel(Application app) {
        super(app);
        initialize();
    }

    public void loadRtcParams() {
        // With no student detail, no request is made and the cached CallConstants values stay as
        // they were.
        if (UserInfoUtils.getStudentDetail() != null) {
            CallRepository.getInstance().getRtcParams(UserInfoUtils.getStudentDetail().getSchoolId(), WebSocketHandler.serverUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new ApiObserver<RTCParamsBean>() {
                        @Override
                        public void onSuccess(RTCParamsBean bean) {
                            // Parameters are cached only when the code is 0 and the message is
                            // exactly "success"; any other reply leaves the old values.
                            if (bean.getCode() == 0 && "success".equals(bean.getMessage())) {
                                if (bean.getData() != null) {
                                    Logger2.info("getVideoDuration onSucess: " + bean.getData().getSdkappid());
                                    // These static fields are shared across the module and
                                    // overwritten on each success; because observeOn uses the io
                                    // scheduler, the writes happen off the main thread.
                                    CallConstants.cachedToken = bean.getData().getSig();
                                    CallConstants.SDK_APP_ID = bean.getData().getSdkappid();
                                    CallConstants.SECRET_HASH = bean.getData().getSecretkey();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Runs the base error handling first, then logs the message.
                            super.onError(throwable);
                            Logger2.e("getVideoDuration error: " + throwable.getMessage());
                        }

                        @Override
                        public void onFailure(ResponseThrowable throwable) {
                            Logger2.e("getVideoDuration failed: " + throwable.getMessage());
                        }
                    });
        }
    }

    private void initialize() {
    }

    public void loadDuration(String schoolId) {
        CallRepository.getInstance()
                .getTalkTime(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            JSONObject obj = new JSONObject(body.string());
                            // optString yields an empty string when "data" is missing, so such a
                            // reply publishes nothing.
                            if (!TextUtils.isEmpty(obj.optString("data"))) {
                                if (TextUtils.equals("-", obj.optString("data"))) {
                                    // The fallback looks up the stored calling number, using an
                                    // empty string when none was saved.
                                    loadDurationDetail(SpUtils.getString(CallConstants.KEY_CALLING_NUMBER, ""));
                                } else {
                                    // A "data" of "120" becomes DurationBean(120), while a
                                    // non-numeric value throws and is caught below, so nothing is
                                    // published.
                                    getDurationData().setValue(new DurationBean(Integer.parseInt(obj.optString("data"))));
                                }
                            }
                        } catch (Exception e) {
                            // Read and parse errors are only printed; durationData keeps its
                            // previous value.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.e("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.show(throwable.getLocalMessage());
                    }
                });
    }

    private void loadDurationDetail(String userId) {
        CallRepository.getInstance()
                .getResidualDuration(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        if (body != null) {
                            try {
                                JSONObject obj = new JSONObject(body.string());
                                // optJSONObject returns null when "data" is absent or not an
                                // object, and nothing is published then.
                                JSONObject data = obj.optJSONObject("data");
                                if (data != null) {
                                    // The whole data object is mapped to DurationBean with
                                    // fastjson, unlike loadDuration, which sets only the integer
                                    // constructor value.
                                    getDurationData().setValue(com.alibaba.fastjson.JSON.parseObject(data.toString(), DurationBean.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.e("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.show(throwable.getLocalMessage());
                    }
                });
    }

    /**
     * Created lazily so both request paths and observers share one instance.
     */
    public MutableLiveData<DurationBean> getDurationData() {
        if (durationData == null) {
            durationData = new MutableLiveData<>();
        }
        return durationData;
    }

    /**
     * Call state for the layout: 0 while ringing (waiting panel), non-zero once answered.
     */
    public MutableLiveData<Integer> getState() {
        // Set to 0 on first creation, so observers see the ringing value before anything else
        // writes to it.
        if (durationSeconds == null) {
            durationSeconds = new MutableLiveData<>();
            durationSeconds.setValue(0);
        }
        return durationSeconds;
    }

    public MutableLiveData<Boolean> getIsVideoCall() {
        // Created without an initial value, so getValue returns null until it is set.
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }


}
