/* Stand-in for the androidx data-binding runtime's ObservableField (not served on Maven Central): a value
 * holder that notifies its callbacks when set to another value. */
package androidx.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    /**
     * Only the empty constructor exists here, unlike the library class, which also takes an
     * initial value or dependent observables.
     */
    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
