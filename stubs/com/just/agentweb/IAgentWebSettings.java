package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web view library's settings hook: applied to the web view it creates.
 */
public interface IAgentWebSettings {
    void toSetting(WebView webView);
}
