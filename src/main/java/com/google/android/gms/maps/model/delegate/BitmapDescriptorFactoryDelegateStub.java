/*
 * Turns a raw IBinder into the bitmap descriptor factory interface: an object in the same process
 * that already implements it is returned as is, while any other binder is wrapped in the proxy
 * that marshals each call. Incoming transactions are not decoded here.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.BaseStub;

/**
 * Base class for implementations of {@link IBitmapDescriptorFactoryDelegate} to extend.
 */
public abstract class BitmapDescriptorFactoryDelegateStub extends BaseStub implements IBitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryDelegateStub() {
    }

    public static IBitmapDescriptorFactoryDelegate asInterface(IBinder obj) {
        // A null binder yields null, so callers must check the result before use.
        if (obj == null) {
            return null;
        }
        IInterface localInterface = obj.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        if (localInterface instanceof IBitmapDescriptorFactoryDelegate) {
            return (IBitmapDescriptorFactoryDelegate) localInterface;
        }
        return new BitmapDescriptorFactoryDelegateProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Every incoming transaction throws NoSuchMethodError instead of being dispatched.
        throw new NoSuchMethodError();
    }
}
