/*
 * Minimal view model for a skin test screen that only passes the application and a model to
 * BaseViewModel.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.valrivel.lib_base.mvvm.model.BaseModel;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

public class TestSkinActivityViewModel extends BaseViewModel {

    public TestSkinActivityViewModel(@NonNull Application application, BaseModel model) {
        super(application,model);
    }

}
