// Stand-in for the Facebook SDK's AppEventCollection / PersistedEvents: events per token-and-app pair, in memory.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pairs collect events with no cap, unlike the SDK's per-session limit.
 */
public class d {
    final Map<b, s> states = new HashMap<>();

    public synchronized s eventsFor(b key) {
        return states.computeIfAbsent(key, k -> new s());
    }

    public synchronized void a(b key, List<e> events) {
        for (e event : events) {
            eventsFor(key).a(event);
        }
    }

    public synchronized int eventCount() {
        int count = 0;
        for (s state : states.values()) {
            count += state.events.size();
        }
        return count;
    }
}
