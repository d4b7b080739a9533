// Stand-in for the ad player's media source: tells a listener (b) that its source info was refreshed.
package com.applovin.exoplayer2.l;

public class w {
    public interface b {
        void onSourceInfoRefreshed(w source);
    }

    public static void a(w source, b listener) {
        listener.onSourceInfoRefreshed(source);
    }
}
