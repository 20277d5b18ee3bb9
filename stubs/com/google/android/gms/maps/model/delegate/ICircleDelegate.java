/* Stand-in for Play services' circle delegate interface, with the calls its Proxy makes. */
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICircleDelegate extends IInterface {
    int getStrokeColor() throws RemoteException;

    boolean isSameCircle(ICircleDelegate other) throws RemoteException;
}
