/*
 * Receives the app set id result over binder and completes the given task with it.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

// The service transacts code 1 with: interface token, status int (0 = success), id string, scope int.
public final class AppSetResultCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.appset.internal.IAppSetIdCallback";
    private final TaskCompletionSource<AppSetIdInfo> source;

    public AppSetResultCallback(TaskCompletionSource<AppSetIdInfo> source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        // Codes other than 1 fall back to the default Binder handling.
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Stops here, through the exception enforceInterface throws, when the parcel's token is
        // not DESCRIPTOR. The fields after it must be read in the order written.
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        String id = data.readString();
        int scope = data.readInt();
        // Status 0 resolves the task with the id and scope. Any other status fails it; for
        // example, status 7 gives an IllegalStateException ending in "status 7".
        if (status == 0) {
            source.setResult(new AppSetIdInfo(id, scope));
        } else {
            source.setException(new IllegalStateException("App set id request failed with status " + status));
        }
        // Returning true tells the binder the call was handled.
        return true;
    }
}
