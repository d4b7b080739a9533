package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdsFlagRegistry {
    /**
     * The single shared registry; flags are looked up through its reader.
     */
    public static final AdsFlagRegistry instance = new AdsFlagRegistry();
    public final Reader reader = new Reader();

    // Current values by flag name; a flag without one reads as its default.
    public static final class Reader {
        public final Map<String, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(Flag<T> flag) {
            // containsKey is checked so that a stored null stays null instead of falling back to
            // the default.
            return values.containsKey(flag.name) ? (T) values.get(flag.name) : flag.defaultValue;
        }
    }
}
