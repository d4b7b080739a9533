// Stand-in for the ad player's AudioRendererEventListener and its EventDispatcher (a).
package com.applovin.exoplayer2.b;

public interface g {
    void onAudioDecoderReleased(String decoderName);

    final class a {
        public final g listener;

        public a(g listener) {
            this.listener = listener;
        }

        public static void g(a dispatcher, String decoderName) {
            dispatcher.listener.onAudioDecoderReleased(decoderName);
        }
    }
}
