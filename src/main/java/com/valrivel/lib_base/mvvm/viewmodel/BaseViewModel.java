/*
 * Base ViewModel that holds an optional model and a lazily created UIChangeLiveData. Through that
 * holder it asks the view to show or hide loading and dialogs, finish, go back, refresh or open
 * another activity. Each post method checks the holder first, so events sent before the view calls
 * getUiChangeLiveData are dropped. As an Rx Consumer it can receive Disposables, which are handed
 * to the model and disposed in onCleared.
 */
package com.valrivel.lib_base.mvvm.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.mvvm.model.BaseModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements IBaseViewModel, Consumer {

    protected M model;
    protected UIChangeLiveData uiChangeEvent;

    @Override
    public void onCreate() {
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast requires a Disposable; any other object throws ClassCastException.
        addSubscription((Disposable) o);
    }

    public static final class Keys {
        public static final String KEY_CLASS = "CLASS";
        public static String KEY_CANONICAL_NAME = "CANONICAL_NAME";
        public static final String KEY_BUNDLE = "BUNDLE";
    }


    /**
     * Only this constructor sets model; with the other one, addSubscription and onCleared do
     * nothing unless a subclass assigns model.
     */
    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeLiveData getUiChangeLiveData() {
        if (uiChangeEvent == null) {
            uiChangeEvent = new UIChangeLiveData();
        }
        return uiChangeEvent;
    }

    protected SingleLiveEvent getOrCreateEvent(SingleLiveEvent event){
        // Returns the given event, or a new one when it is null. Callers store the result back
        // into their field, which makes each event lazy and single-instance.
        return event == null ? new SingleLiveEvent() : event;
    }

    public void postLoading(boolean show){
        if (uiChangeEvent != null){
            // The Boolean events travel through postValue, while back and refresh fire with
            // call().
            uiChangeEvent.getLoadingEvent().postValue(show);
        }
    }

    public void postDialog(boolean show){
        if (uiChangeEvent != null){
            uiChangeEvent.getDialogEvent().postValue(show);
        }
    }


    public void postDismissLoading(boolean show){
        if (uiChangeEvent != null){
            uiChangeEvent.getDismissLoadingEvent().postValue(show);
        }
    }

    public void postFinish(boolean finish){
        if (uiChangeEvent != null){
            uiChangeEvent.getFinishEvent().postValue(finish);
        }
    }

    public void startActivity2(Class<?> clz, Bundle bundle) {
        // Example: startActivity2(SomeActivity.class, null) posts a map holding only CLASS; a
        // non-null bundle adds BUNDLE as well.
        Map<String, Object> params = new HashMap<>();
        params.put(Keys.KEY_CLASS, clz);
        if (bundle != null) {
            params.put(Keys.KEY_BUNDLE, bundle);
        }
        // Like the other post methods, this skips if no view has requested the UI events yet.
        if (uiChangeEvent != null){
            uiChangeEvent.getStartActivityEvent().postValue(params);
        }
    }

    public void postBack(){
        if (uiChangeEvent != null){
            uiChangeEvent.getBackEvent().call();
        }
    }

    public void postRefresh(){
        if (uiChangeEvent != null){
            uiChangeEvent.getRefreshEvent().call();
        }
    }

    /**
     * Lazy container of one-shot events for the view; each getter builds its event on first use
     * and returns the same object after that.
     */
    public final class UIChangeLiveData extends SingleLiveEvent {
        private SingleLiveEvent<Boolean> loadingEvent;
        private SingleLiveEvent<Boolean> dismissLoadingEvent;
        private SingleLiveEvent<Boolean> dialogEvent;
        private SingleLiveEvent<Boolean> finishEvent;
        private SingleLiveEvent<Map<String, Object>> startActivityEvent;
        private SingleLiveEvent<Void> backEvent;
        private SingleLiveEvent<Void> refreshEvent;
        private SingleLiveEvent<Void> errorEvent;

        public SingleLiveEvent<Boolean> getLoadingEvent() {
            loadingEvent = getOrCreateEvent(loadingEvent);
            return loadingEvent;
        }

        public SingleLiveEvent<Boolean> getDismissLoadingEvent() {
            dismissLoadingEvent = getOrCreateEvent(dismissLoadingEvent);
            return dismissLoadingEvent;
        }

        public SingleLiveEvent<Boolean> getDialogEvent() {
            dialogEvent = getOrCreateEvent(dialogEvent);
            return dialogEvent;
        }

        public SingleLiveEvent<Boolean> getFinishEvent() {
            finishEvent = getOrCreateEvent(finishEvent);
            return finishEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
            startActivityEvent = getOrCreateEvent(startActivityEvent);
            return startActivityEvent;
        }

        public SingleLiveEvent<Void> getBackEvent() {
            backEvent = getOrCreateEvent(backEvent);
            return backEvent;
        }

        public SingleLiveEvent<Void> getRefreshEvent() {
            refreshEvent = getOrCreateEvent(refreshEvent);
            return refreshEvent;
        }

        public SingleLiveEvent<Void> getErrorEvent() {
            errorEvent = getOrCreateEvent(errorEvent);
            return errorEvent;
        }

        // Second names the screens use for the same events.
        public SingleLiveEvent<Boolean> getShowLoadingEvent() {
            return getLoadingEvent();
        }

        public SingleLiveEvent<Boolean> getShowDialogEvent() {
            return getDialogEvent();
        }

        public SingleLiveEvent<Void> getShowErrorEvent() {
            return getErrorEvent();
        }
    }

    /**
     * Empty lifecycle hooks for subclasses to override; the activity and fragment bases add this
     * ViewModel as a lifecycle observer.
     */
    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    public void addSubscription(Disposable disposable) throws Exception {
        // With no model, the disposable is neither stored nor disposed later.
        if (model != null) {
            model.addDisposable(disposable);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // onCleared runs once, when the ViewModel's owner is finished for good, not on
        // configuration changes.
        if (model != null) {
            model.clear();
        }
    }
}
