/*
 * Holds the process-wide logging switch and tag in one lazily created instance, which Logger reads
 * on every call. It starts disabled with the tag [TAGF], and configure replaces both values
 * together.
 */
package app.logging;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogSettings {
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED lazy mode runs createInstance only once, even if several threads ask for the
     * instance at the same time.
     */
    private static final Lazy<LogSettings> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LogSettings::createInstance);
    private boolean enabled;
    private String tag = "[TAGF]";

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void configure(String tag, boolean isEnabled) {
        // A null tag throws before either field changes.
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.enabled = isEnabled;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final LogSettings getInstance() {
            return (LogSettings) LogSettings.getInstanceLazy().getValue();
        }
    }

    public static final Lazy<LogSettings> getInstanceLazy() {
        return instanceLazy;
    }

    public static final LogSettings getInstance() {
        return Companion.getInstance();
    }

    private static final LogSettings createInstance() {
        return new LogSettings();
    }
}
