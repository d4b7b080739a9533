// Stand-in for Chromium's WebView provider boundary interface: the per-WebView calls of the support library.
package org.chromium.support_lib_boundary;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public interface WebViewProviderBoundaryInterface {
    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();
}
