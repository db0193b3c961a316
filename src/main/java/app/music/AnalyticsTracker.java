package app.music;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public static final AnalyticsTracker instance = new AnalyticsTracker();
    private static volatile FirebaseAnalytics analytics;

    private AnalyticsTracker() {
    }

    /**
     * The volatile field is read once into a local. Events are dropped while analytics is null.
     */
    public final void logEvent(String eventName, Bundle bundle) {
        FirebaseAnalytics firebaseAnalytics = analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }
}
