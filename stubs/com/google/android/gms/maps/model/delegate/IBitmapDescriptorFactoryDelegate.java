/* Stand-in for Play services' bitmap-descriptor factory delegate interface, with the calls its Proxy makes. */
package com.google.android.gms.maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;
}
