package audio.effects;

import android.media.audiofx.DynamicsProcessing;

public abstract class DynamicsProcessingFactory {
    /**
     * Creates the effect with the given config; the priority argument comes first.
     */
    public static DynamicsProcessing createDynamicsProcessing(int priority, int audioSession, DynamicsProcessing.Config config) {
        return new DynamicsProcessing(priority, audioSession, config);
    }
}
