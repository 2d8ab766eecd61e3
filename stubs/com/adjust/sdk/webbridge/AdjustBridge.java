// A plain stand-in for Adjust's web bridge, which no registry here serves: it only keeps the WebView.
package com.adjust.sdk.webbridge;

import android.webkit.WebView;

public class AdjustBridge {
    private static WebView webView;

    public static void setWebView(WebView webView) {
        AdjustBridge.webView = webView;
    }

    public static WebView getWebView() {
        return webView;
    }
}
