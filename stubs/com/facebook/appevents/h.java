// Stand-in for the Facebook SDK's AppEventQueue: a flush sends nothing and drops the queued events.
package com.facebook.appevents;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Flushing discards queued events; the SDK's AppEventQueue sends them to the Graph API.
 */
public final class h {
    public static final d a = new d();
    public static final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "app-event-queue");
        thread.setDaemon(true);
        return thread;
    });
    public static ScheduledFuture<?> c;
    public static final Runnable d = () -> {
        c = null;
        if (k.b.p() != j.EXPLICIT_ONLY) {
            a(n.TIMER);
        }
    };

    public static void a(n reason) {
        synchronized (a) {
            a.states.clear();
        }
    }
}
