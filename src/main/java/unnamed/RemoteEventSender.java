package unnamed;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

// Hands events to the Facebook app's receiver service; here the delivered bundles are kept in sent.
public final class RemoteEventSender {
    public static final List<Bundle> sent = new ArrayList<>();

    public static void sendEvents(RemoteEventType type, String applicationId, List<com.facebook.appevents.e> events) {
        JSONArray names = new JSONArray();
        for (com.facebook.appevents.e event : events) {
            // Only each event's name is sent, as a JSON array string under custom_events.
            names.put(event.name);
        }
        Bundle bundle = new Bundle();
        // name() gives the constant as written, for example CUSTOM_APP_EVENTS.
        bundle.putString("event", type.name());
        bundle.putString("app_id", applicationId);
        bundle.putString("custom_events", names.toString());
        sent.add(bundle);
    }
}
