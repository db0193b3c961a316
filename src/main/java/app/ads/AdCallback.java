/*
 * Listener interface with three one-shot outcomes; ad is passed as Object so any ad type fits.
 */
package app.ads;

/**
 * What a screen hears of an ad shown in its container through AdsHelper.showAd: loaded (the container
 * now holds it), ended (the user closed it) or failed.
 */
public interface AdCallback {
    void onAdLoaded(Object ad);

    void onAdShown();

    void onAdFailed(String message);
}
