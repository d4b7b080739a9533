/*
 * Keeps the texts already processed in a set, so each text is stored once.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class InputTextTracker {
    public final Set<String> processedTexts = new HashSet<>();
}
