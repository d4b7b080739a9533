/*
 * Client that wraps a binder in the app set service proxy.
 */
package unnamed;

import android.os.IBinder;

public final class AppSetClient extends BaseServiceClient {
    public AppSetClient(IBinder binder) {
        super(new AppSetServiceProxy(binder));
    }
}
