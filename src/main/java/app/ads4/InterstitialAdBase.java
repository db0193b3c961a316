/*
 * Abstract interstitial ad type that adds no members to AdLoaderBase.
 */
package app.ads4;

import app.adscore.AdLoaderBase;

public abstract class InterstitialAdBase extends AdLoaderBase {
}
