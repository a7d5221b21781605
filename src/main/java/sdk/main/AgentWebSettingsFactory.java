package sdk.main;

import com.just.agentweb.IAgentWebSettings;

/**
 * Web settings for the protocol pages.
 */
public class AgentWebSettingsFactory {
    public static IAgentWebSettings createSettings() {
        // This only turns JavaScript on; every other setting keeps the web view's default.
        return webView -> webView.getSettings().setJavaScriptEnabled(true);
    }
}
