/*
 * Throws NullPointerException with the message "argument" when given null.
 */
package unnamed;

import java.util.Objects;

public final class ArgumentChecks {
    public static void verify(Object argument) {
        Objects.requireNonNull(argument, "argument");
    }
}
