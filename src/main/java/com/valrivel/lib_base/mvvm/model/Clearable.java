package com.valrivel.lib_base.mvvm.model;

/**
 * Implemented by models whose resources are released by the owning ViewModel.
 */
public interface Clearable {
    /**
     * This method will be called when this Model is about to be destroyed.
     * Override this method to dispose any resources and cancel any subscriptions.
     */
    void clear();
}
