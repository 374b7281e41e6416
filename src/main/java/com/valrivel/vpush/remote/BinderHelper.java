/*
 * Wraps a ConnectionListener in a plain Binder and unwraps it again, so a bound service can return
 * the listener from onBind and a client in the same process can get the same object back.
 * createBinder attaches a LocalListener under the listener's class name as descriptor. asInterface
 * looks that descriptor up and returns the wrapped listener. No transactions are defined, so
 * nothing is marshalled.
 */
package com.valrivel.vpush.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.valrivel.vpush.listener.ConnectionListener;

/**
 * Hands a ConnectionListener (the app-status query) through a bound service's Binder; the push
 * services run in the app's process, so the listener comes back as the local interface.
 */
public class BinderHelper {

    private static final String DESCRIPTOR = ConnectionListener.class.getName();

    public static Binder createBinder(final ConnectionListener listener) {
        final Binder binder = new Binder();
        // The binder is given to its own LocalListener so that asBinder leads back to it.
        binder.attachInterface(new LocalListener(listener, binder), DESCRIPTOR);
        return binder;
    }

    /**
     * Null for a null binder, another type, or a binder not made by createBinder.
     */
    public static <T> T asInterface(Class<T> type, IBinder binder) {
        if (binder == null || type != ConnectionListener.class) {
            return null;
        }
        // queryLocalInterface gives a result only for a binder in this process. A proxy from
        // another process yields null here.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof LocalListener ? type.cast(((LocalListener) local).listener) : null;
    }

    private static class LocalListener implements IInterface {
        final ConnectionListener listener;
        final IBinder binder;

        LocalListener(ConnectionListener listener, IBinder binder) {
            this.listener = listener;
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
