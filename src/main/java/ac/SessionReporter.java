/*
 * Declares the contract for a component that reports sessions: it states its kind, says whether it
 * is enabled, and accepts the details of the current session. SessionDetails is a value holder
 * whose equality, hash code and text all derive from the session id alone. Two instances with the
 * same id are therefore interchangeable as map keys or set entries.
 */
package ac;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

public interface SessionReporter {

    public enum ReporterType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI;

        /**
         * Immutable list of all constants in declaration order.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class SessionDetails {
        private final String sessionId;

        public SessionDetails(String sessionId) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            this.sessionId = sessionId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SessionDetails)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sessionId, ((SessionDetails) obj).sessionId)) {
                return false;
            }
            return true;
        }

        public final String getSessionId() {
            return this.sessionId;
        }

        @Override
        public int hashCode() {
            return this.sessionId.hashCode();
        }

        @Override
        public String toString() {
            return "SessionDetails(sessionId=" + this.sessionId + ")";
        }
    }

    ReporterType getReporterType();

    boolean isEnabled();

    void setSessionDetails(SessionDetails sessionDetails);
}
