/*
 * A single shared reporter logs each reported throwable at error level.
 */
package unnamed;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    public Throwable lastError;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable error) {
        // Each call overwrites the one before, so only the latest throwable stays here.
        lastError = error;
        Log.e("CrashReporter", "caught", error);
    }
}
