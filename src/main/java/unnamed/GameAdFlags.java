/*
 * A global switch for ads, on unless something sets it false.
 */
package unnamed;

public final class GameAdFlags {
    public static boolean adsEnabled = true;
}
