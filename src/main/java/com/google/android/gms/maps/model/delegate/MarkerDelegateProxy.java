/*
 * Binder proxy for a remote marker: each method writes the interface token, plus any argument,
 * sends a fixed transaction code, reads a single value from the reply, and recycles the reply
 * before returning that value.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class MarkerDelegateProxy extends BaseProxy implements IMarkerDelegate {
    MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final String getId() throws RemoteException {
        // Sends only the token; the reply holds the id as a string, which is read before the
        // parcel is recycled.
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final int getZIndex() throws RemoteException {
        // The z-index comes back as one int.
        Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final boolean isSameMarker(IMarkerDelegate other) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The other marker is written as its strong binder, and the boolean result is decoded
        // through Codecs.
        Codecs.writeStrongBinder(data, other);
        Parcel reply = transactAndReadException(16, data);
        boolean result = Codecs.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
