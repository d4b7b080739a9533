// Stand-in for the ad player's VideoRendererEventListener and its EventDispatcher (a).
package com.applovin.exoplayer2.m;

/**
 * Calls listeners directly on the caller's thread; ExoPlayer posts via a Handler.
 */
public interface n {
    void onVideoSizeChanged(o size);

    void onVideoDecoderReleased(String decoderName);

    void onVideoCodecError(Exception error);

    final class a {
        public final n listener;

        public a(n listener) {
            this.listener = listener;
        }

        public static void h(a dispatcher, o size) {
            dispatcher.listener.onVideoSizeChanged(size);
        }

        public static void f(a dispatcher, String decoderName) {
            dispatcher.listener.onVideoDecoderReleased(decoderName);
        }

        public static void a(a dispatcher, Exception error) {
            dispatcher.listener.onVideoCodecError(error);
        }
    }
}
