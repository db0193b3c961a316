/*
 * Keeps whether a dialog is shown in a value created by r2_2.f, which starts at false, and keeps
 * an optional a1_2 owner. show() first calls owner.a() when an owner is set and then sets the
 * flag; dismiss() only clears the flag. The companion's rememberDialogState gets a state from
 * DialogStateKt and, only while that state is shown, runs the content with a cached
 * DismissFunction bound to it, so the content can close itself.
 */
package app.ui.dialog;

import androidx.compose.ui.platform.a1_2;

import b0.X0_2;
import b0.r2_2;

import dd.q_2;

import ed.k_2;
import ed.t_2;

import ld.h_2;

public class DialogState {
    public static final Companion companion = new Companion(null);
    private final a1_2 owner;
    private final X0_2 shownState;

    public DialogState(a1_2 owner) {
        this.owner = owner;
        this.shownState = r2_2.f(Boolean.FALSE, null, 2, null);
    }

    private final boolean getShown() {
        return ((Boolean) this.shownState.getValue()).booleanValue();
    }

    private final void setShown(boolean shown) {
        this.shownState.setValue(Boolean.valueOf(shown));
    }

    public void dismiss() {
        setShown(false);
    }

    public final boolean isShown() {
        return getShown();
    }

    public void show() {
        a1_2 owner = this.owner;
        // A null owner is allowed: the call is skipped and the flag is still set to true.
        if (owner != null) {
            owner.a();
        }
        setShown(true);
    }

    public static final class Companion {
        public Companion(k_2 marker) {
            this();
        }

        private Companion() {
        }

        public final DialogState rememberDialogState(q_2 content, b0.q_2 composer, int changed) {
            t_2.g(content, "content");
            composer.Q(-1494466213);
            // Called with no owner and the defaults mask 1, so DialogStateKt reads the owner from
            // the composer.
            DialogState state = DialogStateKt.rememberDialogState(null, composer, 0, 1);
            if (state.isShown()) {
                composer.Q(10542135);
                boolean stateChanged = composer.P(state);
                Object cached = composer.z();
                // One DismissFunction is cached per state and rebuilt only when the state differs
                // or the slot holds the marker.
                if (stateChanged || cached == b0.q_2.a.a()) {
                    cached = new DismissFunction(state);
                    composer.r(cached);
                }
                h_2 onDismiss = (h_2) cached;
                composer.K();
                // The low bits of changed are moved into the mask position used for the second
                // argument; for example, changed 6 gives 48 & 112 = 48.
                content.s(onDismiss, composer, (changed << 3) & 112);
            }
            composer.K();
            return state;
        }
    }
}
