/*
 * Holds a single Future, fixed at construction.
 */
package unnamed;

import java.util.concurrent.Future;

public class FutureHolder {
    public final Future<?> future;

    public FutureHolder(Future<?> future) {
        this.future = future;
    }
}
