/*
 * The priority levels a transport context can carry.
 */
package unnamed;

public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
