// Stand-in for the Facebook SDK's AppEventStore: the persisted events, kept in memory instead of a file.
package com.facebook.appevents;

public final class g {
    private static d stored = new d();

    // Reads and clears the store.
    public static synchronized d c() {
        d result = stored;
        stored = new d();
        return result;
    }

    public static synchronized void d(d events) {
        stored = events;
    }
}
