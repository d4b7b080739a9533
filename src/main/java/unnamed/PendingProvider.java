package unnamed;

// A provider whose delegate arrives later; handler is told once it does.
public class PendingProvider {
    public static final ValueProvider UNSET = () -> null;

    /**
     * Volatile, so a delegate set on one thread is seen by readers on others; UNSET supplies null
     * until then.
     */
    public volatile ValueProvider delegate = UNSET;
    public ProviderHandler handler;

    public PendingProvider(ProviderHandler handler) {
        this.handler = handler;
    }
}
