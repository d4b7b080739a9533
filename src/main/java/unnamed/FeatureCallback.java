package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Told whether a feature is on; kind names the feature's owner (10 AAM ... 17 CloudBridge).
public class FeatureCallback implements com.facebook.internal.r.Callback {
    /**
     * Shared by all instances and threads. A false result never removes a kind.
     */
    public static final Set<Integer> enabled = ConcurrentHashMap.newKeySet();
    public final int kind;

    public FeatureCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCompleted(boolean on) {
        if (on) {
            enabled.add(kind);
        }
    }
}
