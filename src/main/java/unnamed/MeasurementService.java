package unnamed;

import java.util.HashMap;
import java.util.Map;

// The measurement components; storage must be initialised with its preferences before use.
public final class MeasurementService {
    public Scheduler scheduler = new Scheduler();
    public Diagnostics diagnostics = new Diagnostics();
    public PersistedState storage = new PersistedState();
    public Config config = new Config();
    public boolean disabled;

    /**
     * Throws if the component was never created, for example a field set to null.
     */
    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Also requires initialize to have been given preferences; throws otherwise.
     */
    public static void checkInitialized(PersistedState component) {
        checkReady(component);
        if (!component.isInitialized()) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    // Values by key name, or "appId:name" for one app; a key without a value gives its default.
    public static final class Config {
        public final Map<String, Long> values = new HashMap<>();

        public long getLong(String appId, Flag<Long> key) {
            // An app's own value wins: with appId "a" and key "x", "a:x" is tried before "x". A
            // null appId skips straight to "x".
            Long value = appId == null ? null : values.get(appId + ":" + key.name);
            if (value == null) {
                value = values.get(key.name);
            }
            return value == null ? key.defaultValue : value;
        }
    }
}
