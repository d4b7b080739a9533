/*
 * Wraps any transport object; dispatch type 27 uploads only for DefaultTransport instances.
 */
package unnamed;

public class TransportSender {
    public final Object transport;

    public TransportSender(Object transport) {
        this.transport = transport;
    }
}
