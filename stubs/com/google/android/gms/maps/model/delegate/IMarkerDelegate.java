/* Stand-in for Play services' marker delegate interface, with the calls its Proxy makes. */
package com.google.android.gms.maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares only the id, z-index and same-marker queries.
 */
public interface IMarkerDelegate extends IInterface {
    String getId() throws RemoteException;

    int getZIndex() throws RemoteException;

    boolean isSameMarker(IMarkerDelegate other) throws RemoteException;
}
