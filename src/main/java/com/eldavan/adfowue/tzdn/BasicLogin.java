package com.eldavan.adfowue.tzdn;

import android.webkit.WebView;

public interface BasicLogin {
    void googleLogin(WebView webView, String params);

    void fbLogin(WebView webView, String params);
}
