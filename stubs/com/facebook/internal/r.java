// Stand-in for the Facebook SDK's feature check: once the gatekeepers are loaded, tells its callback whether the feature is on.
package com.facebook.internal;

public class r implements Runnable {
    public interface Callback {
        void onCompleted(boolean enabled);
    }

    private final Callback callback;
    private final q feature;

    public r(Callback callback, q feature) {
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public void run() {
        callback.onCompleted(!t.disabled.contains(feature));
    }
}
