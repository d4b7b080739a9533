/*
 * Builds one line from a message and up to three arguments, prints it to the Android log under tag
 * FA at the logger's priority, and keeps it as lastLine. The four public methods all pass through
 * one synchronized writer, so building the line, storing it and printing it happen together for
 * each call.
 */
package unnamed;

import android.util.Log;

// Writes "message: arg1, arg2, arg3" (null args left out) to the log at its priority.
public final class MessageLogger {
    public static final String TAG = "FA";
    public final int priority;
    public final boolean monitored;
    public final boolean service;
    public String lastLine;

    public MessageLogger(int priority, boolean monitored, boolean service) {
        this.priority = priority;
        this.monitored = monitored;
        this.service = service;
    }

    public void log(String message) {
        write(message);
    }

    public void logWithArg(Object arg, String message) {
        write(message, arg);
    }

    public void logWithTwoArgs(Object first, String message, Object second) {
        write(message, first, second);
    }

    public void logWithThreeArgs(Object first, String message, Object second, Object third) {
        write(message, first, second, third);
    }

    private synchronized void write(String message, Object... args) {
        // A null message becomes empty, so such a line can start with ": ".
        StringBuilder line = new StringBuilder(message == null ? "" : message);
        // The first non-null argument follows ": " and later ones follow ", "; e.g. write("sent",
        // null, 5, "x") gives "sent: 5, x".
        String separator = ": ";
        for (Object arg : args) {
            if (arg != null) {
                line.append(separator).append(arg);
                separator = ", ";
            }
        }
        lastLine = line.toString();
        Log.println(priority, TAG, lastLine);
    }
}
