// Stand-in for AndEngine's Debug: logs to android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
    private static final String TAG = "AndEngine";

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void e(Throwable t) { Log.e(TAG, "", t); }
    public static void e(String msg, Throwable t) { Log.e(TAG, msg, t); }
}
