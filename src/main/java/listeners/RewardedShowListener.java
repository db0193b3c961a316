package listeners;

/**
 * The one rewarded show listener of the ad layer: shown and dismissed, plus the reward.
 */
public interface RewardedShowListener extends InterstitialShowListener {
    default void onRewarded() {
    }
}
