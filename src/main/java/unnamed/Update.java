/*
 * A single deliverable unit of work; UpdateQueue calls dispatch on each in queue order.
 */
package unnamed;

public interface Update {
    void dispatch();
}
