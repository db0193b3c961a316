/*
 * Exposes a feature check through a companion object; isSupported always returns true.
 */
package app.music;

public abstract class FeatureFlags {
    public static final FlagCompanion companion = new FlagCompanion();

    public static final class FlagCompanion {
        private FlagCompanion() {
        }

        public final boolean isSupported() {
            return true;
        }
    }
}
