/*
 * Drives each ad entry point from a bare Robolectric activity whose content view is a plain
 * FrameLayout, rebuilt before every test. Each test calls one AdManager method, then pumps the
 * main looper with idleUntil until the asynchronous load shows up in the view tree or in the ad
 * state. find walks the container to reach whatever view the ad layer added. Robolectric only
 * records started activities, so the interstitial test builds and tears down the ad screen by hand
 * to let the completion callback fire.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.music.AdManager;

/**
 * The ad layer as the screens call it (AdManager -> AdsHelper engines -> loaders, rules and the
 * Google Mobile Ads stand-in), started by the application: a banner, an interstitial and a native ad
 * reach the screen, and their paid events reach the revenue collector.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // A fresh activity and container for every test keep a banner or native view from one test
        // out of the next test's tree.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Polls up to 500 rounds, each draining the main looper and then sleeping 10 ms so work on
     * other threads can post back, which allows about five seconds in all. The final assert fails
     * the test if the condition never became true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for the first view of the given type below group, with group itself not
     * checked. It returns null when there is none, so callers check for null before using the
     * result.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // A matching child is returned before its own children are searched, so an outer match
            // wins over a nested one.
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerIsPlacedInTheScreensContainer() throws InterruptedException {
        // Only the boolean result is checked here; the AdView appears in the container later, once
        // the looper runs.
        assertTrue(AdManager.showBanner(activity, container));

        // An AdView with content inside it is taken as the loaded banner, not merely an empty
        // slot.
        idleUntil(() -> find(container, AdView.class) != null && find(container, AdView.class).getChildCount() > 0);
        AdView adView = find(container, AdView.class);
        assertEquals("placeholder/4320", adView.getAdUnitId());
        // The paid event is logged asynchronously after the ad loads, so it is polled for by event
        // name rather than asserted at once.
        idleUntil(() -> FirebaseAnalytics.getInstance(activity).getLoggedEvents().stream()
                .anyMatch(e -> e.name.equals("Ad_Impression_Revenue")));

        AdManager.hideBanner(container);
        // Zero children means hideBanner removed the AdView and any wrapper that was added around
        // it.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsFullScreenThenRunsTheAction() throws InterruptedException {
        AdManager.loadInterstitial(activity);
        AtomicBoolean ran = new AtomicBoolean();
        // The show below needs a loaded ad, so the test first waits for slot 0 of the
        // application-wide AdsHelper to report loaded.
        idleUntil(() -> com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(activity.getApplication())
                .getInterstitials().isLoaded(0));

        AdManager.showAdThenRun(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                ran.set(true);
            }
        });
        // The ad screen is not launched, only recorded; the recorded intent is read back to check
        // that AdActivity was requested.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        // The action waits for the ad screen to close, so it must not have run yet.
        assertTrue(!ran.get());

        // Building AdActivity from the recorded intent and then finishing and destroying it plays
        // out the user closing the ad; that dismissal is what sets ran.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, started).setup();
        ad.get().finish();
        ad.pause().stop().destroy();
        assertTrue(ran.get());
    }

    @Test
    public void nativeAdIsBoundIntoTheContainer() throws InterruptedException {
        AdManager.loadNativeAd(activity, container);

        idleUntil(() -> find(container, NativeAdView.class) != null);
        NativeAdView adView = find(container, NativeAdView.class);
        // The headline text and the visible call-to-action show that the ad's assets were bound
        // into the views NativeAdView registers.
        assertEquals("Ad", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, adView.getCallToActionView().getVisibility());
    }
}
