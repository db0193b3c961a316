/*
 * Wraps the DynamicsProcessing.Config.Builder constructor so the controller can describe its stage
 * layout: variant, channel count, and an in-use flag and band count for each stage.
 */
package audio.effects;

import android.media.audiofx.DynamicsProcessing;

public abstract class DynamicsConfigFactory {
    public static DynamicsProcessing.Config.Builder createConfigBuilder(int variant, int channelCount, boolean preEqEnabled, int preEqBandCount, boolean mbcEnabled, int mbcBandCount, boolean postEqEnabled, int postEqBandCount, boolean limiterEnabled) {
        return new DynamicsProcessing.Config.Builder(variant, channelCount, preEqEnabled, preEqBandCount, mbcEnabled, mbcBandCount, postEqEnabled, postEqBandCount, limiterEnabled);
    }
}
