/*
 * Callback that receives one ValueProvider to act on.
 */
package unnamed;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
