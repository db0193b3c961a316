/*
 * Two no-argument callbacks, onSuccess and onFailure, which implementers must both supply.
 */
package app.playback.callback;

public interface InterstitialShowListener {
    void onSuccess();
    void onFailure();
}
