/*
 * A load listener whose isAllowed defaults to true and whose onReady does nothing.
 */
package app.playback.callback;

public interface BannerListener extends InterstitialLoadListener {
    default boolean isAllowed() {
        return true;
    }

    default void onReady() {
    }
}
