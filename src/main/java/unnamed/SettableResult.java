/*
 * CompletableFuture whose fail completes it exceptionally and returns false if it was already
 * completed.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class SettableResult extends CompletableFuture<Object> {
    public boolean fail(Throwable error) {
        return completeExceptionally(error);
    }
}
