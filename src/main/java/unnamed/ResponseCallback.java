package unnamed;

import com.facebook.b0;
import com.facebook.k0;

// Callback of a Graph request: keeps the response and logs it.
public class ResponseCallback implements b0 {
    public final int kind;
    public k0 received;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(k0 response) {
        // Only the latest response is kept; a later answer overwrites it.
        received = response;
        SdkHelper.log(com.facebook.m0.APP_EVENTS, "ResponseCallback", "request " + kind + " answered");
    }
}
