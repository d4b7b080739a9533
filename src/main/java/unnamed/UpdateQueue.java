/*
 * Holds updates under one lock and hands them out first in, first out; start binds the context and
 * then drains the queue.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

// Updates are stored until the queue starts; started, they are flushed and dispatched in order.
public class UpdateQueue {
    public final Object lock = new Object();
    public volatile boolean started;
    public Object context;
    public final List<Update> stored = new ArrayList<>();
    private final ArrayDeque<Update> ready = new ArrayDeque<>();

    /**
     * Adding after start still only stores the update: it waits for the next flushPending and is
     * not attached to the context here.
     */
    public void add(Update update) {
        synchronized (lock) {
            stored.add(update);
        }
    }

    public void start(Object context) {
        synchronized (lock) {
            this.context = context;
            started = true;
            // Every update stored before start must be a BoundUpdate, or this cast throws
            // ClassCastException while the lock is held.
            for (Update update : stored) {
                ((BoundUpdate) update).attach(context);
            }
        }
        flushPending();
        dispatchPending();
    }

    public void flushPending() {
        synchronized (lock) {
            ready.addAll(stored);
            stored.clear();
        }
    }

    /**
     * Each poll holds the lock only briefly and dispatch runs outside it, so an update may call
     * add without deadlock; anything it adds waits in stored until the next flush.
     */
    public void dispatchPending() {
        while (true) {
            Update update;
            synchronized (lock) {
                update = ready.poll();
            }
            if (update == null) {
                return;
            }
            update.dispatch();
        }
    }
}
