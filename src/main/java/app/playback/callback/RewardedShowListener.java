/*
 * A show listener that redeclares onSuccess and adds onCancel, which implementers must supply.
 */
package app.playback.callback;

public interface RewardedShowListener extends InterstitialShowListener {
    @Override
    void onSuccess();

    void onCancel();
}
