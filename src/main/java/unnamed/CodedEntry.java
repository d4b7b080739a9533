/*
 * Immutable pair of an integer code and an enabled flag.
 */
package unnamed;

public final class CodedEntry {
    public final int code;
    public final boolean enabled;

    public CodedEntry(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
