/*
 * Two outcomes: onWebViewReady with a value, or onInitializeFailed with the error.
 */
package unnamed;

public interface WebViewLoadCallback {
    void onWebViewReady(Object value);

    void onInitializeFailed(Throwable error);
}
