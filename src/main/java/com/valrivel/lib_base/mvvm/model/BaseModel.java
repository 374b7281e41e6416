/*
 * Base data layer that keeps the Application and collects Rx subscriptions into one
 * CompositeDisposable, so clear can dispose them together.
 */
package com.valrivel.lib_base.mvvm.model;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModel implements Clearable {
    private Application application;
    private CompositeDisposable compositeDisposable;

    public BaseModel(Application application) {
        this.application = application;
        compositeDisposable = new CompositeDisposable();
    }

    public Application getApplication() {
        return application;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void clear() {
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added later at once. addDisposable
            // does not replace it because it is not null, so subscriptions added after clear end
            // immediately.
            compositeDisposable.dispose();
        }
    }
}
