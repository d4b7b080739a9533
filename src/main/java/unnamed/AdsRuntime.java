package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    // Keeps each reported exception with the place it came from; nothing is sent.
    public static final class ExceptionReporter {
        public final List<Pair<String, Throwable>> reports = new ArrayList<>();

        /**
         * Synchronized so that threads reporting at once each add their pair. The where label and
         * error are kept as given, even null.
         */
        public synchronized void report(String where, Throwable error) {
            reports.add(new Pair<>(where, error));
        }
    }
}
