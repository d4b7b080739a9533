// Stand-in for a remote Play service taking one-way requests: a local Binder that records what each call carried.
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

// Request (code 1): interface token, int flag (0 = no request), then the action and payload strings.
public final class OneWayServiceHost extends Binder {
    public final String descriptor;
    // One entry per call: {action, payload}, or null for a call without a request.
    public final List<String[]> received = new ArrayList<>();
    public int lastFlags;

    public OneWayServiceHost(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        lastFlags = flags;
        received.add(data.readInt() == 0 ? null : new String[]{data.readString(), data.readString()});
        return true;
    }
}
