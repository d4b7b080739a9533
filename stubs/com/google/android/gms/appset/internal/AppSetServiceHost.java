// Stand-in for the Play services app-set service: a local Binder that reads the request and answers through its callback binder.
package com.google.android.gms.appset.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Request (code 1): token IAppSetService, int 1, version and package strings, callback binder.
// Answer (code 1, one-way, to the callback): token IAppSetIdCallback, status int, id string, scope int.
public final class AppSetServiceHost extends Binder {
    public final int status;
    public final String id;
    public final int scope;
    public String version;
    public String packageName;
    public int requests;

    public AppSetServiceHost(int status, String id, int scope) {
        this.status = status;
        this.id = id;
        this.scope = scope;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
        if (data.readInt() != 0) {
            version = data.readString();
            packageName = data.readString();
        }
        IBinder callback = data.readStrongBinder();
        requests++;
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetIdCallback");
            answer.writeInt(status);
            answer.writeString(id);
            answer.writeInt(scope);
            callback.transact(1, answer, null, IBinder.FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
