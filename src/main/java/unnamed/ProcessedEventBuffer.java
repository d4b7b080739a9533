package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Events waiting to be sent to the conversions endpoint, with the response codes that decide a retry
// (hash sets, so a missing code is simply not found).
public final class ProcessedEventBuffer {
    /**
     * Codes here count as delivered. Set lookups make an unknown code simply not match.
     */
    public static final Set<Integer> skippedCodes = new HashSet<>(List.of(200, 202));
    /**
     * Only these three codes are treated as worth retrying.
     */
    public static final Set<Integer> retryCodes = new HashSet<>(List.of(503, 504, 429));
    public static int retryCount;
    private static final List<Object> pending = new ArrayList<>();

    /**
     * This returns the buffer's own list, not a copy, so callers change it directly.
     */
    public static List<Object> pendingEvents() {
        return pending;
    }
}
