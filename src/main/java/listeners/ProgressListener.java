package listeners;

/**
 * The ad configuration the Application answers: the ad unit id for a slot and key type, whether ads
 * are on, and whether the loaders log their steps.
 */
public interface ProgressListener {
    String getAdsKey(int slot, int keyType);

    boolean isAdsEnabled();

    boolean isDebugMode();
}
