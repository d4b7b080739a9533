// Stand-in for the Facebook SDK's AccessTokenManager: holds the current token and the refresh-in-progress flag.
package com.facebook;

import java.util.concurrent.atomic.AtomicBoolean;

public class i {
    public static final class Companion {
        private i manager;

        public synchronized i getManager() {
            if (manager == null) {
                manager = new i();
            }
            return manager;
        }
    }

    // What a token refresh answered: new token, absolute (b) or relative (c) expiry in seconds, data-access expiry, domain.
    public static class RefreshResult {
        public String a;
        public int b, c;
        public Long d;
        public String e;
    }

    public static final Companion f = new Companion();

    public a c;
    public final AtomicBoolean d = new AtomicBoolean(false);

    // Refreshes the current token: the Graph calls send nothing; d stays set until the batch callback clears it.
    public void a() {
        if (c != null) {
            d.compareAndSet(false, true);
        }
    }

    public void c(a token, boolean save) {
        // Ignores save; the SDK also caches the token and broadcasts the change.
        c = token;
    }
}
