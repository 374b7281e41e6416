/*
 * Empty ViewModel for the receiver activity; it adds nothing beyond BaseViewModel.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

public class ReceiverActivityViewModel extends BaseViewModel {

    public ReceiverActivityViewModel(Application application) {
        super(application);
    }
}
