/*
 * Resolves an IBinder into a circle interface, returning a same-process implementation directly
 * and wrapping any other binder in the circle proxy.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.BaseStub;

public abstract class CircleDelegateStub extends BaseStub implements ICircleDelegate {
    public static ICircleDelegate asInterface(IBinder binder) {
        // Null in gives null out.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        if (localInterface instanceof ICircleDelegate) {
            return (ICircleDelegate) localInterface;
        }
        return new CircleDelegateProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Incoming transactions are never dispatched; each throws NoSuchMethodError.
        throw new NoSuchMethodError();
    }
}
