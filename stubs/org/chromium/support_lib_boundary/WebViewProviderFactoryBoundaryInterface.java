// Stand-in for Chromium's WebView provider factory boundary interface: makes per-WebView providers and lists features.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

public interface WebViewProviderFactoryBoundaryInterface {
    // Returns the WebView's provider object, which callers cast to WebViewProviderBoundaryInterface.
    Object createWebView(WebView webView);

    String[] getSupportedFeatures();
}
