/*
 * Tests the binder proxies for the circle, marker and bitmap-descriptor factory delegates against
 * an in-process Binder that plays the remote side. asInterface must give null for null, the same
 * object for a local stub and a proxy for any other binder. Each proxy call must send the expected
 * transaction code after the interface token. Arguments go in a fixed order, and the reply must be
 * read back as a value, a boolean int or a wrapped object. A Binder in the same process runs
 * onTransact directly, so each answer lambda sees exactly the parcel the proxy wrote. Exceptions
 * the remote side writes to the reply must reach the caller.
 */
package com.google.android.gms.maps.model.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegateProxyTest {
    /**
     * PREFIX plus the short name must equal the token the proxies write, or enforceInterface
     * throws SecurityException.
     */
    private static final String PREFIX = "com.google.android.gms.maps.model.internal.";

    interface Answer {
        void answer(IBinder self, int code, Parcel data, Parcel reply);
    }

    /** The Play services side: checks the interface token, then answers the call. */
    static class RemoteDelegate extends Binder {
        private final String descriptor;
        private final Answer answer;

        RemoteDelegate(String descriptor, Answer answer) {
            this.descriptor = PREFIX + descriptor;
            this.answer = answer;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Reading the token first leaves the data position at the first argument for the
            // answer.
            data.enforceInterface(descriptor);
            answer.answer(this, code, data, reply);
            // Returning true reports the code as handled. Codes an answer ignores leave the reply
            // empty.
            return true;
        }
    }

    /** Answers whether the binder the client sent is this one. */
    private static void answerSame(IBinder self, Parcel data, Parcel reply) {
        reply.writeNoException();
        // A boolean crosses as an int, 1 or 0. The proxy must read it back that way.
        reply.writeInt(data.readStrongBinder() == self ? 1 : 0);
    }

    @Test
    public void asInterfaceGivesNullTheLocalStubOrAProxy() {
        assertNull(CircleDelegateStub.asInterface(null));
        assertNull(MarkerDelegateStub.asInterface(null));
        assertNull(BitmapDescriptorFactoryDelegateStub.asInterface(null));

        // A local object is returned by asInterface unchanged, with no proxy and no parcels.
        CircleDelegateStub circle = new CircleDelegateStub() {
            public int getStrokeColor() {
                return 0;
            }

            public boolean isSameCircle(ICircleDelegate other) {
                return false;
            }
        };
        assertSame(circle, CircleDelegateStub.asInterface(circle));

        // A bare Binder has no local interface attached, so each stub wraps it in its proxy.
        assertTrue(CircleDelegateStub.asInterface(new Binder()) instanceof CircleDelegateProxy);
        assertTrue(MarkerDelegateStub.asInterface(new Binder()) instanceof MarkerDelegateProxy);
        assertTrue(BitmapDescriptorFactoryDelegateStub.asInterface(new Binder()) instanceof BitmapDescriptorFactoryDelegateProxy);
    }

    @Test
    public void circleProxyCallsTheRemoteCircle() throws Exception {
        ICircleDelegate circle = CircleDelegateStub.asInterface(new RemoteDelegate("ICircleDelegate", (self, code, data, reply) -> {
            // The answer keys on the codes the circle proxy must send: 18 for getStrokeColor and
            // 17 for isSameCircle.
            if (code == 18) {
                reply.writeNoException();
                reply.writeInt(0xFF336699);
            } else if (code == 17) {
                answerSame(self, data, reply);
            }
        }));

        assertEquals(0xFF336699, circle.getStrokeColor());
        // The proxy sends the other delegate's binder. Its own binder is the RemoteDelegate
        // itself, so answerSame writes 1, while a different Binder gives 0.
        assertTrue(circle.isSameCircle(circle));
        assertFalse(circle.isSameCircle(CircleDelegateStub.asInterface(new Binder())));
    }

    @Test
    public void markerProxyCallsTheRemoteMarker() throws Exception {
        IMarkerDelegate marker = MarkerDelegateStub.asInterface(new RemoteDelegate("IMarkerDelegate", (self, code, data, reply) -> {
            // The marker proxy must use 6 for getId, 17 for getZIndex and 16 for isSameMarker.
            if (code == 6) {
                reply.writeNoException();
                reply.writeString("m7");
            } else if (code == 17) {
                reply.writeNoException();
                reply.writeInt(4);
            } else if (code == 16) {
                answerSame(self, data, reply);
            }
        }));

        assertEquals("m7", marker.getId());
        assertEquals(4, marker.getZIndex());
        assertTrue(marker.isSameMarker(marker));
        // A null other sends a null binder, which never equals self, so the reply is 0.
        assertFalse(marker.isSameMarker(null));
    }

    @Test
    public void remoteExceptionReachesTheCaller() throws Exception {
        ICircleDelegate circle = CircleDelegateStub.asInterface(new RemoteDelegate("ICircleDelegate",
                (self, code, data, reply) -> reply.writeException(new IllegalStateException("circle removed"))));
        try {
            circle.getStrokeColor();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("circle removed", e.getMessage());
        }
    }

    @Test
    public void bitmapFactoryProxySendsTheBitmapAndUnwrapsTheAnswer() throws Exception {
        IBitmapDescriptorFactoryDelegate factory = BitmapDescriptorFactoryDelegateStub.asInterface(
                new RemoteDelegate("IBitmapDescriptorFactoryDelegate", (self, code, data, reply) -> {
                    assertEquals(6, code);
                    // The bitmap is preceded by a presence flag of 1, then written as a
                    // parcelable.
                    assertEquals(1, data.readInt());
                    Bitmap bitmap = Bitmap.CREATOR.createFromParcel(data);
                    reply.writeNoException();
                    // The remote side answers with a wrapped object's binder. The proxy must turn
                    // it back into an IObjectWrapper that unwrap can read, so a 3 by 5 bitmap
                    // yields "3x5".
                    reply.writeStrongBinder(ObjectWrapper.wrap(bitmap.getWidth() + "x" + bitmap.getHeight()).asBinder());
                }));

        Object descriptor = ObjectWrapper.unwrap(factory.fromBitmap(Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888)));

        assertEquals("3x5", descriptor);
    }
}
