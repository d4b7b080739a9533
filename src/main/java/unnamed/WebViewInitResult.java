package unnamed;

// The value a successful webview initialisation hands to its callback; it carries nothing.
public final class WebViewInitResult {
}
