package com.google.firebase.analytics;

import android.os.Bundle;

/**
 * Stand-in for the Firebase Analytics SDK (outside code, not served by the Maven registry here):
 * only the call the app makes. Events are dropped.
 */
public final class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
    }
}
