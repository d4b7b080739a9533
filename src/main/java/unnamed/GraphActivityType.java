/*
 * Activity kinds, each carrying the event name written into the payload.
 */
package unnamed;

public enum GraphActivityType {
    MOBILE_INSTALL_EVENT("MOBILE_APP_INSTALL");

    public final String eventName;

    GraphActivityType(String eventName) {
        this.eventName = eventName;
    }
}
