/*
 * Holds where a transport sends events: a backend name paired with an event priority, kept in an
 * immutable context.
 */
package unnamed;

public class DefaultTransport {
    // Where events go: a backend and a priority.
    public static final class TransportContext {
        public final String backendName;
        public final EventPriority priority;

        public TransportContext(String backendName, EventPriority priority) {
            this.backendName = backendName;
            this.priority = priority;
        }

        /**
         * Builds a new context with the same backend and the given priority, leaving the receiver
         * unchanged.
         */
        public TransportContext withPriority(EventPriority priority) {
            return new TransportContext(backendName, priority);
        }
    }

    public final TransportContext transportContext;

    public DefaultTransport(TransportContext transportContext) {
        this.transportContext = transportContext;
    }
}
