/*
 * Starts the game centre from its navigation view on a bare host activity. It then builds
 * GameListActivity from the started intent and checks the page its WebView loaded, its JavaScript
 * bridge and its banner.
 */
package com.fenvaro.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fenvaro.promotiongame.ui.GameListActivity;
import com.fenvaro.promotiongame.widget.view.GameNavigationItemView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game centre: its navigation entry opens GameListActivity, which loads the game page in a
 * WebView with the JS bridge and places a banner under it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @Test
    public void navigationEntryOpensTheGameCentrePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The view only needs a context, and intentToGame starts the activity from the host it is
        // given.
        new GameNavigationItemView(host).intentToGame(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());

        GameListActivity games = Robolectric.buildActivity(GameListActivity.class, started).setup().get();
        FrameLayout webLayout = games.findViewById(promotion.game.res.R.id.layout_web_view);
        // The WebView is expected to be the first child of the web frame.
        WebView webView = (WebView) webLayout.getChildAt(0);
        // The shadow records the last URL loaded, and only its host part is checked here.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("gamecenter.example"));
        // The bridge must be registered under the name javaObject.
        assertNotNull(shadowOf(webView).getJavascriptInterface("javaObject"));
        FrameLayout adLayout = games.findViewById(promotion.game.res.R.id.layout_ad);
        // The exact class is compared, so a subclass of AdView would fail this check.
        assertEquals(AdView.class, adLayout.getChildAt(0).getClass());
    }
}
