/*
 * Holds one fixed label string in LiveData, set in the constructor and exposed read-only through
 * getLabel.
 */
package com.solrino.module_main.ui.homework;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HwFragmentViewModel extends ViewModel {
    private MutableLiveData<String> label = new MutableLiveData<>();

    public HwFragmentViewModel() {
        label.setValue("练习");
    }

    public LiveData<String> getLabel() {
        return label;
    }
}
