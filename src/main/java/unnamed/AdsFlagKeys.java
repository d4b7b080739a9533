/*
 * Declares one boolean ad flag, read as false unless a value overrides it.
 */
package unnamed;

public final class AdsFlagKeys {
    public static final Flag<Boolean> ignoreOverlayToken = new Flag<>("gads:lmd_overlay:ignore_token", false);
}
