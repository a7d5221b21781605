package sdk.main;

import android.webkit.WebViewClient;

/**
 * Keeps protocol pages and their links inside the SDK's web view.
 */
public class ProtocolWebViewClient extends WebViewClient {
}
