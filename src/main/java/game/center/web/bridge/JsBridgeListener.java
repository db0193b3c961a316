/*
 * Each method matches the JsBridge method of the same name and parameters, and is called on the
 * thread that the bridge method runs on.
 */
package game.center.web.bridge;

/**
 * What the game centre's page asks of the app through JsBridge.
 */
public interface JsBridgeListener {
    void exit();

    void showRewardedAd();

    void setOrientation(int orientation);

    void interceptBackPressed();

    void showToast(String message);

    void setFullScreen(boolean immersive);

    void showAd();

    void checkRewardedAd();

    void loadRewardedAd();
}
