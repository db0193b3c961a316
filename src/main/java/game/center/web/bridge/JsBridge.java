/*
 * Each page-callable method checks for a listener and forwards the call with its argument
 * unchanged. When no listener is set, every call is silently ignored. WebView calls
 * JavascriptInterface methods on its own background thread, not the main thread, so listener code
 * that touches views must post to the main thread itself.
 */
package game.center.web.bridge;

import android.webkit.JavascriptInterface;

/**
 * The object the game centre's page reaches as "javaObject": each call goes to the listener.
 */
public class JsBridge {
    /**
     * Null until setListener is called; it can be replaced or cleared at any time.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Only methods annotated this way are visible to the page's script.
     */
    @JavascriptInterface
    public void exit() {
        if (listener != null) listener.exit();
    }

    @JavascriptInterface
    public void showRewardedAd() {
        if (listener != null) listener.showRewardedAd();
    }

    @JavascriptInterface
    public void setOrientation(int orientation) {
        if (listener != null) listener.setOrientation(orientation);
    }

    @JavascriptInterface
    public void interceptBackPressed() {
        if (listener != null) listener.interceptBackPressed();
    }

    @JavascriptInterface
    public void showToast(String message) {
        if (listener != null) listener.showToast(message);
    }

    @JavascriptInterface
    public void setFullScreen(boolean immersive) {
        if (listener != null) listener.setFullScreen(immersive);
    }

    @JavascriptInterface
    public void showAd() {
        if (listener != null) listener.showAd();
    }

    @JavascriptInterface
    public void checkRewardedAd() {
        if (listener != null) listener.checkRewardedAd();
    }

    @JavascriptInterface
    public void loadRewardedAd() {
        if (listener != null) listener.loadRewardedAd();
    }
}
