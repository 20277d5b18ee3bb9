/*
 * Binder proxy for a remote circle: each method writes the interface token, sends a fixed
 * transaction code, reads one value from the reply, and recycles the reply before returning it.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class CircleDelegateProxy extends BaseProxy implements ICircleDelegate {
    CircleDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }

    @Override
    public final int getStrokeColor() throws RemoteException {
        // Only the interface token is sent; the reply holds the stroke colour as one int.
        Parcel reply = transactAndReadException(18, obtainAndWriteInterfaceToken());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final boolean isSameCircle(ICircleDelegate other) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The other circle crosses the boundary as its strong binder, and the boolean answer is
        // read back through Codecs.
        Codecs.writeStrongBinder(data, other);
        Parcel reply = transactAndReadException(17, data);
        boolean result = Codecs.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
