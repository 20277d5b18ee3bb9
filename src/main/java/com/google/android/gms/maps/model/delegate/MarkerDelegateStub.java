/*
 * Resolves an IBinder into a marker interface, returning a same-process implementation directly
 * and wrapping any other binder in the marker proxy.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.BaseStub;

public abstract class MarkerDelegateStub extends BaseStub implements IMarkerDelegate {
    public static IMarkerDelegate asInterface(IBinder binder) {
        // Null in gives null out.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (localInterface instanceof IMarkerDelegate) {
            return (IMarkerDelegate) localInterface;
        }
        return new MarkerDelegateProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Incoming transactions are never dispatched; each throws NoSuchMethodError.
        throw new NoSuchMethodError();
    }
}
