package audio.effects;

public abstract class EqPreparer {
    /**
     * Hook run before creating the Eq stage; currently does nothing.
     */
    public static void prepare() {
    }
}
