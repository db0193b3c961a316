/*
 * Hosts the online game center as a web page in a WebView and wires it to native features.
 * onCreate sets up the edge-to-edge window, banner ads, toolbar and WebView, then registers a
 * bridge whose listener lets the page close the activity, switch orientation, hide the toolbar,
 * take over the back key and load, check and show rewarded ads. When the page finishes loading it
 * receives the cutout height and, if the launching intent carried a game id, a request to start
 * that game. Results go back to the page as JavaScript calls, such as the rewarded-ad outcome once
 * the ad closes.
 */
package com.fenvaro.promotiongame.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import promotion.game.res.R;

import game.center.web.bridge.JsBridge;
import game.center.web.bridge.JsBridgeListener;
import game.center.web.util.WebViewHelper;

import app.resources.AppSettings;
import app.music.AdManager;
import net.fenvaro.android.xmlparser.utils.FringeUtil;
import net.fenvaro.android.xmlparser.utils.ToastUtil;
import net.fenvaro.android.xmlparser.loading.StarBuilder;
import net.fenvaro.android.xmlparser.loading.ZLoadingDrawable;

public class GameListActivity extends AppCompatActivity {
    private FrameLayout adLayout;

    private AdView adController;

    private AppCompatImageView loadingView;

    private ZLoadingDrawable loadingDrawable;

    /**
     * Created in code rather than taken from the layout, and set to null in onDestroy so late page
     * callbacks can tell the activity is gone.
     */
    WebView webView;

    private Toolbar toolbar;

    private ConsentInformation consentInformation;

    /**
     * Set when the rewarded ad grants its reward, then read and cleared when the ad closes, so
     * each showing starts from false.
     */
    private boolean rewardEarned = false;

    /**
     * Assigned only by loadRewardedAd, so it stays null until the page first asks for a load.
     */
    RewardedAd rewardedAd;

    /**
     * Turned on by the page through the bridge and never turned off here; once it is set, back
     * presses are handed to the page.
     */
    private boolean jsBackEnabled = false;


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 21 through 25 the override configuration is ignored and the activity keeps its
        // base configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar's up arrow end up here; with interception on,
        // the activity does not finish, and the page must call exit to close it.
        if (jsBackEnabled) {
            WebViewHelper.runJs(webView, "javascript:onBackPressed()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_game_activity_game_list);

        // 適配全面屏，實現沉浸式狀態欄
        Window window = getWindow();
        final View decorView = window.getDecorView();
        // Lets content draw under the status bar while keeping insets stable; each later branch
        // reads the current visibility first so it adds its flag without dropping these.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Light status bar icons need API 23, so only from there can the bars be made fully
            // transparent.
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= 26) {
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                    // From API 28 content also extends into the short-edge display cutout; the
                    // page is told the cutout height once it has loaded.
                    if (Build.VERSION.SDK_INT >= 28) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        getWindow().setAttributes(lp);
                    }
                }
            }else {
                // Before API 23 a faint black scrim (alpha 0x21, about 13%) keeps the default
                // light icons readable.
                window.setStatusBarColor(Color.argb(0x21,0,0,0));
                window.setNavigationBarColor(Color.argb(0x21,0,0,0));
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            // API 19 and 20 only offer translucent bars, with no colour control.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Integer.MIN_VALUE marks that no game id was passed; any other value is forwarded to the
        // page once it loads.
        int gameId = getIntent().getIntExtra("com.fenvaro.promotiongame.ui.GameListActivity.GAME_ID",Integer.MIN_VALUE);

        webView = new WebView(this);
        adLayout = findViewById(R.id.layout_ad);
        toolbar = findViewById(R.id.toolbar);
        FrameLayout webViewLayout = findViewById(R.id.layout_web_view);
        loadingView = findViewById(R.id.iv_loading);
        // Kept invisible behind the loading animation until onPageFinished reveals it.
        webView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewLayout.addView(webView, params);
        if (loadingDrawable == null) {
            StarBuilder builder = new StarBuilder(this);
            loadingDrawable = new ZLoadingDrawable(builder);
        }
        loadingView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        consentInformation = ConsentInformation.getInstance(this);

        // Both ad calls pass whether the consent library reports the user as in the EEA or of
        // unknown location.
        adController = AdManager.getInstance().createAdController(this, adLayout, consentInformation.isRequestLocationInEeaOrUnknown());
        AdManager.getInstance().loadAds(this,consentInformation.isRequestLocationInEeaOrUnknown(), 4,true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.promotion_game_online_game_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        JsBridge jsBridge = new JsBridge();
        // The bridge forwards page calls to the jsBridge listener field below, which is already
        // set because field initializers run before onCreate.
        jsBridge.setListener(this.jsBridge);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page reaches the bridge as window.javaObject, which works only because JavaScript is
        // enabled above.
        webView.addJavascriptInterface(jsBridge, "javaObject");

        // Debug builds of the app load the development page, and other builds load the production
        // game menu.
        boolean isDevServerAvailable = ((AppSettings) getApplication()).isDebugMode();

        String url = isDevServerAvailable?"http://h5static.gamecenter.example/h5dev/index.html":"http://play.gamecenter.example/h5game/menu/v2/index.html";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                // webView is null if the activity was destroyed before the load finished, so
                // nothing is run on a destroyed view.
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                    // WebView calls this after each page load, so a navigation inside the page
                    // sends the cutout height and the onPlay request again. For example, launched
                    // with game id 12, the page gets onPlay(12) after the height; without the
                    // extra, only the height is sent.
                    WebViewHelper.runJs(webView, "javascript:GetFringeHeightCall(" + FringeUtil.getFringeHeight(GameListActivity.this) + ")");
                    if (gameId!=Integer.MIN_VALUE){
                        WebViewHelper.runJs(webView, "javascript:onPlay(" + gameId + ")");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        if (adController != null) {
            adController.destroy();
        }
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        if (webView != null) {
            // Blank content replaces the page first so its scripts and media stop before the
            // history is cleared and the view destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

        AdManager.getInstance().destroyAds(this, 5, true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so it obeys the same page interception as
        // the back key; the call then still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the result of a shown rewarded ad: the page learns whether the reward was earned
     * only when the ad closes.
     */
    private final RewardedAdCallback rewardCallback = new RewardedAdCallback() {

        @Override
        public void onRewardedAdClosed() {
            super.onRewardedAdClosed();
            // Sends true if onUserEarnedReward ran during this showing and false if the user
            // closed the ad early, then resets the flag for the next ad.
            WebViewHelper.runJs(webView, "javascript:window.AdUtil.VideoAdsFinish("+rewardEarned+")");
            rewardEarned = false;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            rewardEarned = true;
        }
    };

    /**
     * Callbacks the page triggers through the JavaScript bridge; each one that touches views, the
     * window or ads posts to the UI thread, whatever thread the bridge calls from.
     */
    private final JsBridgeListener jsBridge = new JsBridgeListener() {
        @Override
        public void exit() {
            finish();
        }

        @Override
        public void showRewardedAd() {
            runOnUiThread(() -> {
                // If no ad is loaded nothing is shown and the page gets no reply; the page can
                // call checkRewardedAd first to find out.
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    rewardedAd.show(GameListActivity.this, rewardCallback);
                }
            });
        }

        @Override
        public void setOrientation(int orientation) {
            // A value of 1 means landscape, matching Game.ORIENTATION_LANDSCAPE; any other value,
            // including 0, gives portrait.
            runOnUiThread(() -> setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        }

        @Override
        public void interceptBackPressed() {
            jsBackEnabled = true;
        }

        @Override
        public void showToast(String message) {
            runOnUiThread(() -> ToastUtil.show(GameListActivity.this, message, null));
        }

        @Override
        public void setFullScreen(boolean immersive) {
            runOnUiThread(() -> {
                if (toolbar != null) {
                    // Immersive mode hides the toolbar, and light status bar icons are used only
                    // while the toolbar is shown.
                    toolbar.setVisibility(immersive?View.GONE:View.VISIBLE);
                    WebViewHelper.setLightStatusBar(getWindow(), !immersive);
                }
            });
        }

        @Override
        public void showAd() {
            runOnUiThread(() -> {
                // Once the ad manager is ready, the status bar icon style is set again from the
                // toolbar's visibility after 100 ms, so it matches what setFullScreen chose.
                AdManager.getInstance().whenReady(() -> {
                    new Handler().postDelayed(() -> WebViewHelper.setLightStatusBar(getWindow(), toolbar.getVisibility() != View.GONE), 100);
                });
            });
        }

        @Override
        public void checkRewardedAd() {
            runOnUiThread(() -> {
                // Reports true only when an ad has been requested and has finished loading.
                boolean rewardedAdStatus = rewardedAd != null && rewardedAd.isLoaded();
                WebViewHelper.runJs(webView, "javascript:window.AdUtil.onVideoAdLoaded("+rewardedAdStatus+")");
            });
        }

        @Override
        public void loadRewardedAd() {
            runOnUiThread(() -> {
                // A new request is made only when no ad is loaded, so repeated calls don't replace
                // a ready ad; the application context is used, and this refers to the listener,
                // not the activity.
                if (rewardedAd == null || !rewardedAd.isLoaded()) {
                    rewardedAd = AdManager.getInstance().loadRewardedAd(GameListActivity.this.getApplicationContext(), consentInformation.isRequestLocationInEeaOrUnknown(), new RewardAdLoadCallback(this));
                }
            });
        }
    };
}
