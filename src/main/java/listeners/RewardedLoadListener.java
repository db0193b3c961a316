package listeners;

/**
 * The one rewarded load listener of the ad layer (ad interface and manager); the same outcomes
 * as an interstitial load.
 */
public interface RewardedLoadListener extends InterstitialLoadListener {
}
