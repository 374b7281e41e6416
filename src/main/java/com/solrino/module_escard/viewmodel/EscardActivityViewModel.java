/*
 * Fetches the class-mode reply and derives two observable values from it. esCardEnabled is true
 * when the reply carries a non-empty student number, and classModeStatus holds the on or off
 * string that isPermitted picks. The last reply's data stays in classMode, which isPermitted reads
 * afterwards. refreshStudentInfo shows the dialog and then runs the same fetch as refreshAll; both
 * callbacks hide the dialog whether or not it was shown.
 */
package com.solrino.module_escard.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.ClassModeBean;
import com.solrino.module_escard.data.repository.EscardRepository;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The card page's state: whether the current student has a card bound, and the class mode that
 * the school sets.
 */
public class EscardActivityViewModel extends BaseViewModel {
    private final EscardRepository repository = new EscardRepository();
    private MutableLiveData<String> classModeStatus;
    private MutableLiveData<Boolean> esCardEnabled;
    /**
     * Null until the first successful reply, and null again whenever a reply has no data.
     */
    private ClassModeBean.Data classMode;

    public EscardActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getClassModeStatus() {
        if (classModeStatus == null) {
            classModeStatus = new MutableLiveData<>();
        }
        return classModeStatus;
    }

    public MutableLiveData<Boolean> getEsCardEnabled() {
        if (esCardEnabled == null) {
            // Starts at false, so observers see the card as disabled before any reply arrives.
            esCardEnabled = new MutableLiveData<>(false);
        }
        return esCardEnabled;
    }

    /**
     * True while the school's class-time switch is on: the class mode is then the school
     * manager's to change.
     */
    public boolean isPermitted() {
        // A null classMode, or any switch value other than "1", counts as off.
        return classMode != null && "1".equals(classMode.getStudyTimeSwitch());
    }

    /**
     * Loads the student's card and class mode again, with the loading dialog.
     */
    public void refreshStudentInfo() {
        getUiChangeLiveData().getShowDialogEvent().setValue(true);
        refreshAll();
    }

    public void refreshAll() {
        repository.getClassMode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ClassModeBean>() {
                    @Override
                    public void onSuccess(ClassModeBean bean) {
                        getUiChangeLiveData().getShowDialogEvent().setValue(false);
                        classMode = bean.getData();
                        // A missing data object, or a null or empty student number, gives false.
                        getEsCardEnabled().setValue(classMode != null && !TextUtils.isEmpty(classMode.getStudentNumber()));
                        getClassModeStatus().setValue(ResourceUtils.getString(isPermitted()
                                ? R.string.escard_class_mode_on : R.string.escard_class_mode_off));
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        getUiChangeLiveData().getShowDialogEvent().setValue(false);
                        // On failure, classMode and both LiveData values keep their previous
                        // contents.
                        Logger2.error("get class mode error: " + e.getMessage());
                    }
                });
    }
}
