/*
 * Logs ad info messages, and errors with their throwable, to Android's log under one tag.
 */
package unnamed;

import android.util.Log;

public final class AdLogger {
    public static final String TAG = "Ads";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
