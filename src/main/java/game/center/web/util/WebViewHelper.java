/*
 * Static helpers only, with a private constructor so the class cannot be instantiated.
 */
package game.center.web.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

/**
 * Small WebView helpers of the game centre.
 */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    /** Runs the "javascript:..." snippet in the page, on the WebView's thread. */
    public static void runJs(WebView webView, String script) {
        // A null WebView makes the call do nothing.
        if (webView == null) {
            return;
        }
        // evaluateJavascript expects bare script, so the URL-style prefix is stripped:
        // "javascript:start()" becomes "start()", and a script without the prefix is passed as it
        // is.
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        // Posting moves the evaluation onto the WebView's UI thread, where it must run. The result
        // callback is null, so any value the script returns is discarded.
        webView.post(() -> webView.evaluateJavascript(code, null));
    }

    /** Dark status-bar icons (light bar) on or off. */
    public static void setLightStatusBar(Window window, boolean light) {
        // The light status bar flag exists only from API 23, so older versions return without
        // changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other visibility flag is kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
