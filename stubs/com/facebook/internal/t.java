// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager: the gatekeepers are local (all on unless disabled), no fetch.
package com.facebook.internal;

import java.util.EnumSet;
import java.util.Set;

public final class t {
    public static final Set<q> disabled = EnumSet.noneOf(q.class);

    // Loads the gatekeepers, then runs the callback.
    public static void c(r callback) {
        callback.run();
    }
}
