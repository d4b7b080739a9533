/*
 * Wraps a SharedPreferences object given by initialize and exposes two typed entries, a string and
 * a long, as inner helpers that read and write through it. Every get and set uses prefs, so
 * initialize must run first; isInitialized reports whether it has.
 */
package unnamed;

import android.content.SharedPreferences;

// Measurement values kept in SharedPreferences; usable once initialize gave it the preferences.
public final class PersistedState {
    public SharedPreferences prefs;
    public final StringPref queuedParams = new StringPref("queued_params");
    public final LongPref queuedParamsTime = new LongPref("queued_params_time");

    public void initialize(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isInitialized() {
        return prefs != null;
    }

    public final class StringPref {
        public final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String get() {
            // A key with no stored value gives null.
            return prefs.getString(key, null);
        }

        public void set(String value) {
            // apply writes to disk in the background, but a get right after it already sees the
            // new value.
            prefs.edit().putString(key, value).apply();
        }
    }

    public final class LongPref {
        public final String key;

        LongPref(String key) {
            this.key = key;
        }

        public long get() {
            // A key with no stored value gives 0.
            return prefs.getLong(key, 0L);
        }

        public void set(long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
