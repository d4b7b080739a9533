/*
 * Pairs a thread priority with a StrictMode thread policy; dispatch type 25 applies both before it
 * runs its task.
 */
package unnamed;

import android.os.StrictMode;

public class ThreadSettings {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }
}
