/*
 * An immutable pair of an integer code and a string token.
 */
package unnamed;

public final class OverlayEvent {
    public final int code;
    public final String token;

    public OverlayEvent(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
