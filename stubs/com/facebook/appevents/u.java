// Stand-in for the Facebook SDK's UserDataStore: hashed user data, loaded from the preferences once.
package com.facebook.appevents;

import android.content.Context;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

public class u {
    public static final String PREFS = "com.facebook.sdk.USER_DATA";
    public static final u a = new u();
    public static final AtomicBoolean c = new AtomicBoolean(false);
    public static final ConcurrentHashMap<String, String> e = new ConcurrentHashMap<>();

    public synchronized void a() {
        if (c.get()) {
            return;
        }
        String json = com.facebook.x.a().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("com.facebook.appevents.UserDataStore.internalUserData", "");
        if (!json.isEmpty()) {
            try {
                JSONObject stored = new JSONObject(json);
                for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    e.put(key, stored.getString(key));
                }
            } catch (JSONException ignored) {
                // a broken entry loads nothing
            }
        }
        c.set(true);
    }
}
