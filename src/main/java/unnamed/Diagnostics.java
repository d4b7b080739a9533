/*
 * Builds nine MessageLogger instances for each Diagnostics object, each fixed by an Android log
 * priority and two flags.
 */
package unnamed;

import android.util.Log;

// One logger per level; error and warning come as service, local-only and monitored variants.
public final class Diagnostics {
    /**
     * Verbose, debug and info each exist once, with both flags false.
     */
    public final MessageLogger verboseLog = new MessageLogger(Log.VERBOSE, false, false);
    public final MessageLogger debugLog = new MessageLogger(Log.DEBUG, false, false);
    public final MessageLogger infoLog = new MessageLogger(Log.INFO, false, false);
    /**
     * Only warningLog and errorLog pass true as the third argument, and only the two monitored
     * variants pass true as the second.
     */
    public final MessageLogger warningLog = new MessageLogger(Log.WARN, false, true);
    public final MessageLogger localWarningLog = new MessageLogger(Log.WARN, false, false);
    public final MessageLogger monitoredWarningLog = new MessageLogger(Log.WARN, true, false);
    public final MessageLogger errorLog = new MessageLogger(Log.ERROR, false, true);
    public final MessageLogger localErrorLog = new MessageLogger(Log.ERROR, false, false);
    public final MessageLogger monitoredErrorLog = new MessageLogger(Log.ERROR, true, false);
}
