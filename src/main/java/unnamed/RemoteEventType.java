/*
 * Event kinds; RemoteEventSender stores the constant's name under the bundle's "event" key.
 */
package unnamed;

public enum RemoteEventType {
    CUSTOM_APP_EVENTS
}
