package unnamed;

import android.os.IBinder;

// Client side of a remote interface: the binder calls go to remote under the interface descriptor.
public class BaseBinderProxy {
    public final IBinder remote;
    public final String descriptor;

    /**
     * Stores the binder and descriptor as given; no call is made here.
     */
    public BaseBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
