/*
 * Delivers either a loaded ad object through onResult or an error string through onError.
 */
package app.playback.callback;

public interface InterstitialLoadListener {
    void onResult(Object ad);
    void onError(String error);
}
