/* Stand-in for Play services' base of the binder stubs: a Binder that is its own interface in this process. */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        // Any descriptor gives this object here, unlike Android's Binder, which matches the
        // descriptor first.
        return this;
    }
}
