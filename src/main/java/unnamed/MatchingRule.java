package unnamed;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// A user-data rule: texts matching valueRegex near one of the indicators are stored under key.
public class MatchingRule {
    /**
     * Shared across threads; a concurrent key set lets rules be added during iteration.
     * MatchingRule has no equals, so rules with identical fields are both kept.
     */
    public static final Set<MatchingRule> rules = ConcurrentHashMap.newKeySet();

    public final String key;
    public final String valueRegex;
    public final List<String> indicators;

    public MatchingRule(String key, String valueRegex, List<String> indicators) {
        this.key = key;
        this.valueRegex = valueRegex;
        this.indicators = indicators;
    }
}
