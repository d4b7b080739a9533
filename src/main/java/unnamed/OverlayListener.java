package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Overlay state of an ad and the events it sends on to the ad's page, kept in order.
public final class OverlayListener {
    public String overlayToken;
    public Object overlayData;
    public boolean overlayActive;
    public final List<Pair<String, Map<String, String>>> sentEvents = new ArrayList<>();

    /**
     * Synchronized, so events sent from several threads are kept in a single order.
     */
    public synchronized void sendEvent(String name, Map<String, String> params) {
        sentEvents.add(new Pair<>(name, params));
    }
}
