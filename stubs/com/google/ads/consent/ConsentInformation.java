/*
 * Stand-in for the Google consent SDK (com.google.ads:consent-library). Only what the program calls; no
 * network: the user's location is answered as not in the EEA (no consent form is needed).
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
