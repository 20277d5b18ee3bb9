/*
 * Client-side Binder proxy for the bitmap descriptor factory: a call writes the interface token
 * and its argument into a Parcel, sends it under a fixed transaction code, checks the reply for a
 * remote exception, then reads the result.
 */
package com.google.android.gms.maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class BitmapDescriptorFactoryDelegateProxy extends BaseProxy implements IBitmapDescriptorFactoryDelegate {
    /**
     * Package-private, so instances come from the stub's asInterface; the descriptor is the token
     * written at the head of each request.
     */
    BitmapDescriptorFactoryDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(data, bitmap);
        Parcel reply = transactAndReadException(6, data);
        // The reply carries a binder, which is wrapped as an IObjectWrapper; the reply parcel is
        // recycled before returning, so it must not be read afterwards.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
