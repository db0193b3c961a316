/*
 * Runs a ten-band equalizer on the pre-EQ stage of an Android DynamicsProcessing effect bound to
 * one audio session. initialize builds the config builder once and creates the effect, making a
 * new one when the session changes. It also creates the Eq and stores the band gains. apply sets
 * each band's cutoff from the fixed frequency table and pushes either the stored gains or all
 * zeros. setBands and setBandGain only update an existing effect, and each gain is clamped to ±15
 * first. release frees the effect but keeps the builder and Eq for reuse.
 */
package audio.effects;

import android.media.audiofx.DynamicsProcessing;

import app.resources3.EffectConstants;

public class DynamicsProcessingController {

    private DynamicsProcessing dynamicsProcessing;
    private DynamicsProcessing.Eq eq;
    private DynamicsProcessing.Config.Builder configBuilder;

    /**
     * Cutoff frequencies in Hz for bands 0 to 9; the array length also sets the band count of
     * every stage in the config.
     */
    private static final int[] bandFrequencies = new int[]{31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    private static final int bandCount = bandFrequencies.length;
    private int audioSession = 0;
    /**
     * Gains used by apply(true); they must be non-null with at most ten entries, because apply
     * indexes bandFrequencies by position, otherwise apply fails and releases the effect.
     */
    private int[] savedBands;

    public void initialize(int audioSession, int[] equalizerBands) {
        try {
            if (configBuilder == null) {
                ProgressListener.prepare();
                // One channel and the frequency-resolution variant, with pre-EQ, multiband
                // compressor and post-EQ each at ten bands and the limiter on; the builder is
                // kept, and build() is called for each new effect.
                configBuilder = DynamicsConfigFactory.createConfigBuilder(DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION, 1, true, bandCount, true, bandCount, true, bandCount, true);
            }
            if (dynamicsProcessing == null) {
                DynamicsPreparer.prepare();
                dynamicsProcessing = DynamicsProcessingFactory.createDynamicsProcessing(EffectConstants.context, audioSession, configBuilder.build());
            } else {
                // A new effect is created only when the session differs; the config builder and
                // the Eq survive release and are reused.
                if (this.audioSession != audioSession) {
                    release();
                    DynamicsPreparer.prepare();
                    dynamicsProcessing = DynamicsProcessingFactory.createDynamicsProcessing(EffectConstants.context, audioSession, configBuilder.build());
                }
            }
            if (eq == null) {
                EqPreparer.prepare();
                eq = DynamicsEqFactory.createEq(true, true, bandCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.audioSession = audioSession;
        this.savedBands = equalizerBands;
    }

    public void release() {
        try {
            if (dynamicsProcessing != null) {
                dynamicsProcessing.setEnabled(false);
                dynamicsProcessing.release();
                dynamicsProcessing = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBandGain(int index, int value) {
        try {
            if (dynamicsProcessing != null && eq != null) {
                // Clamps the gain to [-15, 15]; for example 20 becomes 15 and -40 becomes -15.
                if (value < -15) {
                    value = -15;
                } else if (value > 15) {
                    value = 15;
                }
                eq.getBand(index).setEnabled(true);
                eq.getBand(index).setGain(value);
                // Writes only this band to the pre-EQ of every channel; calls made while no effect
                // or Eq exists are skipped.
                dynamicsProcessing.setPreEqBandAllChannelsTo(index, eq.getBand(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apply(boolean isActive) {
        try {
            // All-zero gains, used when inactive, give a flat response across the ten bands.
            int[] bandLevels = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            if (configBuilder == null) {
                ProgressListener.prepare();
                configBuilder = DynamicsConfigFactory.createConfigBuilder(DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION, 1, true, bandCount, true, bandCount, true, bandCount, true);
            }
            if (dynamicsProcessing == null) {
                DynamicsPreparer.prepare();
                dynamicsProcessing = DynamicsProcessingFactory.createDynamicsProcessing(EffectConstants.context, audioSession, configBuilder.build());
            }
            if (eq == null) {
                EqPreparer.prepare();
                eq = DynamicsEqFactory.createEq(true, true, bandCount);
            }
            dynamicsProcessing.setEnabled(true);
            eq.setEnabled(true);
            if (isActive) {
                bandLevels = savedBands;
            }
            // Each pass sets the band's cutoff, then its clamped gain, then writes the whole Eq
            // again to every channel's pre-EQ.
            for (int index = 0; index < bandLevels.length; index++) {
                eq.getBand(index).setCutoffFrequency(bandFrequencies[index]);
                setBandGain(index, bandLevels[index]);
                dynamicsProcessing.setPreEqAllChannelsTo(eq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null or overlong savedBands array, or any effect error, ends up here and frees the
            // effect; the next apply rebuilds it.
            release();
        }
    }

    public void setBands(int[] equalizerBands) {
        // Saved before the null check, so gains set while no effect exists are used at the next
        // apply(true).
        savedBands = equalizerBands;
        try {
            if (dynamicsProcessing != null && eq != null) {
                dynamicsProcessing.setEnabled(true);
                eq.setEnabled(true);
                for (int i = 0; i < equalizerBands.length; i++) {
                    setBandGain(i, savedBands[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
