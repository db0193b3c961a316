/*
 * Holds one empty static prepare() hook, so calling it has no effect.
 */
package audio.effects;

public abstract class ProgressListener {
    /**
     * Hook run before building the DynamicsProcessing config; like DynamicsPreparer and EqPreparer
     * it currently does nothing.
     */
    public static void prepare() {
    }
}
