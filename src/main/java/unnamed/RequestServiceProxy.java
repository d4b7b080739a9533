/*
 * Binder proxy that hands the remote binder and its interface descriptor string to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RequestServiceProxy extends BaseBinderProxy {
    public static final String DESCRIPTOR = "unnamed.IRequestService";

    public RequestServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
