/*
 * Binds a remote binder to the app set service interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class AppSetServiceProxy extends BaseBinderProxy {
    public AppSetServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.appset.internal.IAppSetService");
    }
}
