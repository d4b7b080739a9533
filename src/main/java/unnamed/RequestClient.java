/*
 * Service client whose calls go through a RequestServiceProxy wrapping the given binder.
 */
package unnamed;

import android.os.IBinder;

public final class RequestClient extends BaseServiceClient {
    public RequestClient(IBinder binder) {
        super(new RequestServiceProxy(binder));
    }
}
