/*
 * Drives the game list screen's embedded WebView through its JavaScript bridge object the way a
 * page script would, and checks the script the app evaluates back into the page after each call.
 * The bridge is taken from the WebView's shadow under the name the page sees, and the main looper
 * is idled after each call so that work the call posts to the main thread runs before the last
 * evaluated script is read.
 */
package com.fenvaro.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fenvaro.promotiongame.ui.GameListActivity;

import game.center.web.bridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game centre's rewarded video: the page asks through the JS bridge to load one, is told it is
 * ready, asks to show it, and is told the reward was earned when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRewardedAdTest {

    @Test
    public void pageLoadsAndShowsARewardedVideoAndIsRewarded() {
        GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
        FrameLayout webLayout = games.findViewById(promotion.game.res.R.id.layout_web_view);
        // The web view is expected as the layout's first child; any other view placed first would
        // make this cast fail.
        WebView webView = (WebView) webLayout.getChildAt(0);
        JsBridge page = (JsBridge) shadowOf(webView).getJavascriptInterface("javaObject");

        page.loadRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last evaluated script is compared, so any earlier script the load evaluated is
        // not checked.
        assertEquals("window.AdUtil.onVideoAdLoaded(true)", shadowOf(webView).getLastEvaluatedJavascript());

        page.showRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The finish call reports true, the earned reward, after the shown video closes.
        assertEquals("window.AdUtil.VideoAdsFinish(true)", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
