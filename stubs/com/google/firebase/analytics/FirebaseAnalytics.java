/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). Only what the program calls;
 * nothing is sent anywhere: logged events are kept in memory (and written to the log).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Unlike the real SDK, which checks event and parameter names against its limits and uploads
     * what it keeps, this stub accepts any name, including null, and only stores and logs it.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        }
        Log.d("FirebaseAnalytics", "logEvent: " + name + " " + params);
    }

    /** The events logged so far, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }
}
