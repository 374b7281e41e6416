/*
 * Holds the texts and audit state for the guest-mode dialog and updates them from the server.
 * loadAuditState fetches the audit record off the main thread and maps the server's values to a
 * local state of 0, 1 or 2. applyAuditState then rewrites the hint and the two button labels, and
 * sets the state last. The activity reads that state on each click to choose between
 * sendAuditReminder and openJoinClassPage; neither of those changes the state.
 */
package com.solrino.module_main.ui.guest;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.R;
import com.solrino.module_main.repository.AuditRepository;
import com.solrino.module_main.bean.AuditDataBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GuestModeViewModel extends BaseViewModel {
    /**
     * Each LiveData field is created on first access by its getter and seeded with a default
     * string from resources, so the layout binding has text before any response arrives.
     */
    private MutableLiveData<String> alertHint;
    private MutableLiveData<String> tryUseText;
    private MutableLiveData<String> joinClassText;

    /**
     * 0：默认，1：审核中，2：审核不通过
     */
    private MutableLiveData<Integer> auditState;

    public GuestModeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getAlertHint() {
        if (alertHint == null) {
            alertHint = new MutableLiveData<>();
            alertHint.setValue(getApplication().getString(R.string.main_alert_hint_content_perfect_info));
        }
        return alertHint;
    }

    public MutableLiveData<String> getTryUseText() {
        if (tryUseText == null) {
            tryUseText = new MutableLiveData<>();
            tryUseText.setValue(getApplication().getString(R.string.main_perfect_info_try_use));
        }
        return tryUseText;
    }

    public MutableLiveData<String> getJoinClassText() {
        if (joinClassText == null) {
            joinClassText = new MutableLiveData<>();
            joinClassText.setValue(getApplication().getString(R.string.main_perfect_info_join_class));
        }
        return joinClassText;
    }

    public MutableLiveData<Integer> getAuditState() {
        if (auditState == null) {
            auditState = new MutableLiveData<>();
            auditState.setValue(0);
        }
        return auditState;
    }

    public void loadAuditState() {
        // The request runs on an IO thread and the result comes back on the main thread, where
        // LiveData.setValue must be called.
        AuditRepository.getInstance().getAuditInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRequestBean<AuditDataBean>>() {
                    @Override
                    public void onSuccess(BaseRequestBean<AuditDataBean> auditData) {
                        // Starts at 0, so a non-200 code, a missing body or an unknown audit value
                        // all leave the default state.
                        int state = 0;
                        if (auditData != null) {
                            if ("200".equals(auditData.getCode()) && auditData.getData() != null) {
                                // Server and local values differ: server 0 becomes local 1 (under
                                // review), server 2 stays 2 (rejected), and anything else stays 0.
                                // For example, code 200 with auditState 0 yields state 1.
                                if ("0".equals(auditData.getData().getAuditState())) {
                                    //审核中
                                    state = 1;
                                } else if ("2".equals(auditData.getData().getAuditState())) {
                                    //审核不通过，再次去加入班级。
                                    state = 2;
                                }
                            } else if ("500".equals(auditData.getCode())) {
                                if ("507".equals(auditData.getSubCode())) {
                                }
                            }
                            // The message is taken whatever the code was; an empty or missing one
                            // leaves the current hint in place.
                            String tipMsg = "";
                            if (auditData.getData() != null) {
                                tipMsg = auditData.getData().getMessage();
                            }

                            applyAuditState(state, tipMsg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        // On failure only a log line is written, and the state and texts keep
                        // their previous values, which are the defaults until a response has been
                        // applied.
                        Logger2.e("获取审核状态失败： " + e.getMessage());
                    }
                });
    }

    public void openJoinClassPage() {
        // Teacher and parent apps go to different join-class pages, and UrlRouter resolves the
        // chosen address before it is opened.
        String linkUrl;
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            linkUrl = UrlRouter.getInstance().resolveUrl("vcom-area://portal_url/ucsui/usercentermobile/teacherManagement/teacherJoinClass/teacherJoinClass");
        } else {
            linkUrl = UrlRouter.getInstance().resolveUrl("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/parentJoinClass/parentJoinClass");
        }
        UrlRouter.getInstance().openUrlWithHeader(linkUrl);
    }

    public void sendAuditReminder() {
        AuditRepository.getInstance().remind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRequestBean<String>>() {
                    @Override
                    public void onSuccess(BaseRequestBean<String> data) {
                        //当返回数据不为空的时候，直接toast提示
                        if (!TextUtils.isEmpty(data.getData())) {
                            ToastUtils.show((CharSequence) data.getData());
                        } else {
                            // When the server sends no text, the code alone decides between the
                            // success toast and the failure toast.
                            if ("200".equals(data.getCode())) {
                                ToastUtils.show("提醒成功!");
                            } else {
                                ToastUtils.show("提醒失败!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        // A transport failure shows the same failure text as a non-200 code.
                        ToastUtils.show("提醒失败");
                    }
                });
    }

    private void applyAuditState(int state, String remindHint) {

        // An empty hint keeps the previous one, so a response without a message leaves the default
        // hint or the last hint showing.
        if (!TextUtils.isEmpty(remindHint)) {
            getAlertHint().setValue(remindHint);
        }
        //未加入班级 或 审核不通过 的情况
        if (0 == state || 2 == state) {
            // States 0 and 2 restore the default labels, which also undoes the under-review labels
            // if the state drops back.
            getTryUseText().setValue(getApplication().getString(R.string.main_perfect_info_try_use));
            getJoinClassText().setValue(getApplication().getString(R.string.main_perfect_info_join_class));
        } else if (1 == state) {//审核中的情况
            getTryUseText().setValue(getApplication().getString(R.string.perfect_info_change_class));
            //申请成功后，认证中的提示
            getJoinClassText().setValue(getApplication().getString(R.string.perfect_info_audit_remind));
        }
        // The state is set after the labels, so anything that reads it afterwards finds the texts
        // already matching; a state other than 0, 1 or 2 changes no labels.
        getAuditState().setValue(state);
    }
}
