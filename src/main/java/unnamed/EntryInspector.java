/*
 * Reads a numeric code and an enabled state from an untyped entry.
 */
package unnamed;

public interface EntryInspector {
    int getCode(Object entry);

    boolean isEnabled(Object entry);
}
