// Stand-in for the Facebook SDK's AppEventsLogger: a logger (a) and its static settings (b).
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class k {
    public static final class b {
        public static j flushBehavior = j.AUTO;

        // The anonymous device id, made once and kept in the app-event preferences.
        public static synchronized String n(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
            String id = prefs.getString("anonymousAppDeviceGUID", null);
            if (id == null) {
                id = "XZ" + UUID.randomUUID();
                prefs.edit().putString("anonymousAppDeviceGUID", id).apply();
            }
            return id;
        }

        public static j p() {
            return flushBehavior;
        }
    }

    public final l a = new l();

    public k(Context context) {
    }
}
