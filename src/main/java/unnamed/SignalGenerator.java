package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Both fields are final references, but the sender and map stay mutable.
 */
public final class SignalGenerator {
    public final PingHelper.Sender pingSender = new PingHelper.Sender();
    // Base parameters every ping of this generator carries.
    public final Map<String, String> pingContext = new HashMap<>();
}
