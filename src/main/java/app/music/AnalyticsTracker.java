package app.music;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public static final AnalyticsTracker instance = new AnalyticsTracker();
    private static volatile FirebaseAnalytics analytics;

    private AnalyticsTracker() {
    }

    /** Called once as the application starts. */
    public final void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The volatile field is read once into a local. Events are dropped until init has run.
     */
    public final void logEvent(String eventName, Bundle bundle) {
        FirebaseAnalytics firebaseAnalytics = analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }
}
