/*
 * Empty prepare hook, called before each DynamicsProcessing instance is created.
 */
package audio.effects;

public abstract class DynamicsPreparer {
    public static void prepare() {
    }
}
