/*
 * Binder interface with no methods beyond asBinder. Stub.asInterface returns null for a null
 * binder, or the local object when queryLocalInterface finds a VciLinkCallback under the
 * descriptor. For any other binder it returns a Proxy that only wraps and returns that binder.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface VciLinkCallback extends IInterface {
    abstract public static class Stub extends Binder implements VciLinkCallback {
        public static VciLinkCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface("com.welrorel.vcilink.vcimanager.IVciLinkCallback");
            if (((iin != null) && (iin instanceof VciLinkCallback))) {
                return ((VciLinkCallback) iin);
            }

            return new Proxy(obj);
        }

        private static class Proxy implements VciLinkCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }

    }
}
