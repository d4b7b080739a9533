// Stand-in for the Facebook SDK's internal app-events logger: logged events are kept in memory.
package com.facebook.appevents;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class l {
    public static final List<e> logged = Collections.synchronizedList(new ArrayList<>());

    public void a(String name, Double valueToSum, Bundle parameters, boolean implicit, UUID sessionId) {
        logged.add(new e(name, valueToSum, parameters, implicit, sessionId));
    }

    // Logs an event the SDK raises itself.
    public void b(String name, Bundle parameters) {
        a(name, null, parameters, true, null);
    }
}
