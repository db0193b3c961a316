/*
 * Runs the interstitial path under an application subclass whose ad config returns an empty key
 * for two key types, then checks which unit the shown ad came from. The test empties the
 * interstitial slots, loads through AdManager, polls the main looper until slot 0 holds an ad,
 * then shows it and reads the unit id of the ad on screen.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.music.AdManager;
import app.resources.AppSettings;

/**
 * The high -> common -> low ad-unit fallback: where the ad config has no high and no common
 * interstitial unit, the interstitial the screens show comes from the low unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InterstitialFallbackTest.LowUnitOnlyApp.class)
public class InterstitialFallbackTest {

    /** The application with an ad config that answers only the low interstitial unit (4333). */
    public static class LowUnitOnlyApp extends AppSettings {
        @Override
        public String getAdsKey(int slot, int keyType) {
            // Key types 4331 and 4332 get an empty string for every slot; all other lookups pass
            // to AppSettings unchanged.
            return keyType == 4331 || keyType == 4332 ? "" : super.getAdsKey(slot, keyType);
        }
    }

    @Test
    public void interstitialFallsBackToTheLowUnit() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsHelper ads = AdsHelper.getInstance(activity.getApplication());
        // AdsHelper is a shared instance, so slots filled earlier in the process are emptied to
        // make the load below the one under test.
        ads.getInterstitials().clearAll();

        AdManager.loadInterstitial(activity);
        // Up to 500 rounds of idling the main looper with a 10 ms sleep, about five seconds,
        // before the assert below gives up.
        for (int i = 0; i < 500 && !ads.getInterstitials().isLoaded(0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ads.getInterstitials().isLoaded(0));

        AdManager.showInterstitial(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        // The ad on screen must have been built from the 4333 unit, the one key type the override
        // leaves in place.
        assertEquals("placeholder/4333", InterstitialAd.showing().getAdUnitId());
    }
}
