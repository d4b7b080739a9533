package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Values of a set of providers; values stays null until they are collected.
public class ProviderSet {
    public volatile Set<Object> values;
    /**
     * Being a concurrent key set, providers can be added and removed from several threads.
     */
    public final Set<ValueProvider> pendingProviders = ConcurrentHashMap.newKeySet();
}
