/*
 * Returning false keeps every navigated URL loading inside the WebView itself.
 */
package webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * HTML banner 的 WebViewClient：页面内跳转留在 WebView 里（子类可改为交给浏览器）。
 */
public class BannerWebViewClient extends WebViewClient {

    public BannerWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
