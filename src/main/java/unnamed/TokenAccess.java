/*
 * Returns field c of the manager that f.getManager() gives, read fresh on each call.
 */
package unnamed;

public final class TokenAccess {
    public static com.facebook.a getCurrentToken() {
        return com.facebook.i.f.getManager().c;
    }
}
