// Stand-in for the Facebook SDK's AppEvent.
package com.facebook.appevents;

import android.os.Bundle;
import java.util.UUID;

/**
 * Checks nothing; the SDK's AppEvent rejects invalid event names.
 */
public class e {
    public final String name;
    public final Double valueToSum;
    public final Bundle parameters;
    public final boolean implicit;
    public final UUID sessionId;

    public e(String name, Double valueToSum, Bundle parameters, boolean implicit, UUID sessionId) {
        this.name = name;
        this.valueToSum = valueToSum;
        this.parameters = parameters;
        this.implicit = implicit;
        this.sessionId = sessionId;
    }
}
