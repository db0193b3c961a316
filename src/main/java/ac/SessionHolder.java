/*
 * Keeps one process-wide session repository in a static field and starts it on demand.
 * initializeSessions fills the field from the repository's shared instance when it is empty. It
 * then initializes the repository only if the repository reports itself enabled. Any exception on
 * that path is discarded, so a failure leaves sessions uninitialized with no notice.
 */
package ac;

import Zb.SessionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SessionHolder {
    public static final SessionHolder instance = new SessionHolder();
    public static SessionRepository sharedSessionRepository;

    private SessionHolder() {
    }

    public static final void initializeSessions() {
        try {
            if (sharedSessionRepository == null) {
                instance.setSessionRepository(SessionRepository.Companion.getInstance());
            }
            if (instance.getSessionRepository().isEnabled()) {
                instance.getSessionRepository().initialize();
            }
        } catch (Exception e) {
        }
    }

    public final SessionRepository getSessionRepository() {
        SessionRepository sessionRepository = sharedSessionRepository;
        if (sessionRepository != null) {
            return sessionRepository;
        }
        // Throws when read before initializeSessions or setSessionRepository has stored a
        // repository.
        Intrinsics.throwUninitializedPropertyAccessException("sharedSessionRepository");
        return null;
    }

    public final void setSessionRepository(SessionRepository sessionRepository) {
        Intrinsics.checkNotNullParameter(sessionRepository, "<set-?>");
        sharedSessionRepository = sessionRepository;
    }
}
