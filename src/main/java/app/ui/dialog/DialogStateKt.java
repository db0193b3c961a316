/*
 * Creates a DialogState or reuses the one cached in the composer slot, and fills in a missing
 * owner from the composer.
 */
package app.ui.dialog;

import androidx.compose.ui.platform.a1_2;
import androidx.compose.ui.platform.s0_2;

import b0.q_2;

public abstract class DialogStateKt {
    public static final DialogState rememberDialogState(a1_2 owner, q_2 composer, int changed, int whichField) {
        composer.Q(223491630);
        // Bit 1 of whichField marks owner as defaulted; the owner is then read through
        // composer.v(s0_2.o()).
        if ((whichField & 1) != 0) {
            owner = (a1_2) composer.v(s0_2.o());
        }
        composer.Q(-505810276);
        boolean z = true;
        // A new state is built when changed & 6 equals 4, or when (changed & 14) ^ 6 is above 4
        // and composer.P(owner) is true. For example, changed 0 takes the P path, changed 4
        // rebuilds without calling P, and changed 6 keeps the cached state unless the slot holds
        // the q_2.a.a() marker.
        if (((changed & 14) ^ 6) <= 4 || !composer.P(owner)) {
            z = (changed & 6) == 4;
        }
        Object z2 = composer.z();
        if (z || z2 == q_2.a.a()) {
            z2 = new DialogState(owner);
            composer.r(z2);
        }
        DialogState dialogState = (DialogState) z2;
        composer.K();
        composer.K();
        return dialogState;
    }
}
