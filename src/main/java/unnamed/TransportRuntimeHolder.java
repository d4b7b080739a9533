/*
 * A process-wide singleton that holds one Uploader, which records every upload request and its
 * attempt number instead of sending anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TransportRuntimeHolder {
    // Uploads a context's events; sends nothing, keeps each request.
    public static final class Uploader {
        public final List<DefaultTransport.TransportContext> uploads = new ArrayList<>();
        public int lastAttempt;

        /**
         * synchronized, so calls from several threads each get appended; lastAttempt keeps only
         * the latest call's value.
         */
        public synchronized void upload(DefaultTransport.TransportContext context, int attempt) {
            uploads.add(context);
            lastAttempt = attempt;
        }
    }

    private static final TransportRuntimeHolder INSTANCE = new TransportRuntimeHolder();
    public final Uploader uploader = new Uploader();

    public static TransportRuntimeHolder getInstance() {
        return INSTANCE;
    }
}
