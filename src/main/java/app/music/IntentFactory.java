/*
 * Creates intents and pending intents aimed at this app's own components. The static methods
 * delegate to a single Companion instance, whose methods reject null arguments with an exception
 * before building anything. The pending-intent methods add the immutability flag that newer
 * Android versions expect.
 */
package app.music;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntentFactory {

    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;

    public static final Intent createIntent(Context context, Class cls) {
        return companion.createIntent(context, cls);
    }

    public static final Intent createActionIntent(Context context, String action) {
        return companion.createActionIntent(context, action);
    }

    public static final PendingIntent createActivityPendingIntent(Context context, Intent intent) {
        return companion.createActivityPendingIntent(context, intent);
    }

    public static final PendingIntent createBroadcastPendingIntent(Context context, Intent intent) {
        return companion.createBroadcastPendingIntent(context, intent);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Intent createIntent(Context context, Class cls) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(cls, "cls");
            return new Intent(context, cls);
        }

        public final Intent createActionIntent(Context context, String action) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(action, "action");

            // Setting the package limits delivery to components of this app, so the action string
            // alone does not reach other apps.
            Intent setPackage = new Intent(action).setPackage(context.getPackageName());
            Intrinsics.checkNotNullExpressionValue(setPackage, "setPackage(...)");

            return setPackage;
        }

        public final PendingIntent createActivityPendingIntent(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            int flag = 0;
            // From API 31, every PendingIntent must state whether it is mutable, and apps
            // targeting that level get an exception otherwise. Older versions get no flags, so
            // flag stays 0.
            if (Build.VERSION.SDK_INT >= 31) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }

            // Uses request code 0 with no update or cancel flag, so an intent equal to an earlier
            // one by action, data, type, component and categories gets the existing PendingIntent
            // back, keeping its original extras.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, flag);
            Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");

            return activity;
        }

        public final PendingIntent createBroadcastPendingIntent(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            int flag = 0;
            if (Build.VERSION.SDK_INT >= 31) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }

            // Same flag and request-code rules as createActivityPendingIntent, but the result
            // sends a broadcast instead of starting an activity.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, flag);
            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");

            return broadcast;
        }
    }
}
