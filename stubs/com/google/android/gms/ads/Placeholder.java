/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** The stand-in's shared pieces: the main-thread handler its callbacks run on, the placeholder view. */
public final class Placeholder {
    public static final String TEXT = "Ad";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int responses;

    private Placeholder() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText(TEXT);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    public static synchronized ResponseInfo response() {
        return new ResponseInfo("placeholder-" + (++responses));
    }

    /** A placeholder earns nothing; the paid event still fires once, as on an impression. */
    public static AdValue noValue() {
        return new AdValue(0, "USD", 0L);
    }
}
