/*
 * Adds no methods, so implementers supply the same onResult and onError.
 */
package app.playback.callback;

public interface RewardedLoadListener extends InterstitialLoadListener {
}
