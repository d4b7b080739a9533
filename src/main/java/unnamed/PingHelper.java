package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PingHelper {
    // Builds the ping from the context, the action and the extra pairs and hands it to the sender.
    @SafeVarargs
    public static void sendPing(Sender sender, Map<String, String> context, String action, Pair<String, String>... params) {
        // Keeps the context's order. action and then the params are added after it and override
        // any context key of the same name; a later param wins over an earlier one.
        Map<String, String> ping = new LinkedHashMap<>(context);
        ping.put("action", action);
        for (Pair<String, String> param : params) {
            ping.put(param.first, param.second);
        }
        sender.send(ping);
    }

    // Keeps the pings it is given; nothing reaches an ad server.
    public static final class Sender {
        public final List<Map<String, String>> sent = new ArrayList<>();

        public synchronized void send(Map<String, String> ping) {
            sent.add(ping);
        }
    }
}
