// Stand-in for the Facebook SDK's SessionEventsState: the events of one token-and-app pair.
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public class s {
    List<e> events = new ArrayList<>();

    public synchronized void a(e event) {
        events.add(event);
    }

    // Hands the events over to be persisted and starts afresh.
    public synchronized List<e> c() {
        List<e> result = events;
        events = new ArrayList<>();
        return result;
    }
}
