/*
 * Zero-argument function bound to a DialogState; invoking it calls that state's dismiss() and
 * returns N_2.a.
 */
package app.ui.dialog;

import Pc.N_2;

import dd.a_2;

import ed.q_2;

final class DismissFunction extends q_2 implements a_2 {
    DismissFunction(Object obj) {
        // The receiver given here is cast back from field z on each call, so it must be a
        // DialogState or the cast fails.
        super(0, obj, DialogState.class, "dismiss", "dismiss()V", 0);
    }

    @Override
    public Object invoke() {
        invokeDismiss();
        return N_2.a;
    }

    public final void invokeDismiss() {
        ((DialogState) this.z).dismiss();
    }
}
