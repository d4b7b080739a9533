/*
 * Static holder of the session UUID; currentSessionId returns null until it is set.
 */
package unnamed;

import java.util.UUID;

public final class SessionTracker {
    public static UUID sessionId;

    public static UUID currentSessionId() {
        return sessionId;
    }
}
