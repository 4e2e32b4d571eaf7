// Stand-in for Martin Pearman's WebViewSettings library: settings of a WebView.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebView;

public class WebViewSettings {
    public void setDisplayZoomControls(WebView webView, boolean enabled) {
        webView.getSettings().setDisplayZoomControls(enabled);
    }
}
