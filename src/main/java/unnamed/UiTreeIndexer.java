/*
 * State for dispatch types 16 and 17: the current timer and the last digest.
 */
package unnamed;

import java.util.Timer;

public class UiTreeIndexer {
    public static final String TAG = "UiTreeIndexer";

    public Timer indexingTimer;
    public String previousDigest;
}
