/*
 * Wraps the DynamicsProcessing.Eq constructor, which takes in-use and enabled flags and a band
 * count.
 */
package audio.effects;

import android.media.audiofx.DynamicsProcessing;

public abstract class DynamicsEqFactory {
    public static DynamicsProcessing.Eq createEq(boolean inUse, boolean enabled, int bandCount) {
        return new DynamicsProcessing.Eq(inUse, enabled, bandCount);
    }
}
