/*
 * Shared static state: a session id and an atomic app-indexing flag that starts off.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CodelessState {
    public static String deviceSessionId;
    public static final AtomicBoolean appIndexingEnabled = new AtomicBoolean(false);
}
