/*
 * Wraps EntryStateData so a navigation back stack entry can be saved and rebuilt. One constructor
 * captures a live entry together with its destination id, and the other reads a saved Bundle.
 * restore rebuilds an entry for a given destination after pointing the saved arguments at the
 * app's class loader.
 */
package app.nav.args;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import navcore.EntryStateData;
import navcore.HostContext;

import kotlin.jvm.internal.Intrinsics;

public final class EntryState {
    private final EntryStateData state;

    public EntryState(BackStackEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.state = new EntryStateData(entry, entry.getDestination().getId());
    }

    public EntryState(Bundle state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // The class loader is set before EntryStateData reads the bundle, so custom Parcelable
        // values in it can be unmarshalled.
        state.setClassLoader(EntryState.class.getClassLoader());
        this.state = new EntryStateData(state);
    }

    public final Bundle getSavedState() {
        return this.state.getSavedState();
    }

    public final Bundle getArgs() {
        return this.state.getArgs();
    }

    public final String getRoute() {
        return this.state.getRoute();
    }

    public final int getDestinationId() {
        return this.state.getDestinationId();
    }

    public final BackStackEntry restore(HostContext context, Destination destination, Lifecycle.State hostLifecycleState, EntryExtras extras) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(hostLifecycleState, "hostLifecycleState");

        Bundle args = this.getArgs();
        // The args may be null, and only a Bundle that is present gets its class loader replaced.
        Bundle restoredArgs = args != null ? this.withClassLoader(args, context) : null;
        return state.restore(context, destination, restoredArgs, hostLifecycleState, extras);
    }

    public final Bundle withClassLoader(Bundle args, HostContext context) {
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(context, "context");
        Context androidContext = context.getContext();
        // Changes and returns the same Bundle. With no Android Context, the loader is set to null.
        args.setClassLoader(androidContext != null ? androidContext.getClassLoader() : null);
        return args;
    }
}
