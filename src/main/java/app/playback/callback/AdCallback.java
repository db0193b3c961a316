/*
 * An ad load callback that adds a click handler and default visibility and detach hooks.
 */
package app.playback.callback;

public interface AdCallback extends InterstitialLoadListener {
    void onClick();

    default boolean isVisible() {
        return true;
    }

    default void onDetach() {
    }
}
