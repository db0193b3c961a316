/*
 * Body that calls build to get a DialogState and ties the state's visibility to this content. The
 * lambda handed to V_2.a calls show() and returns a DisposeEffect whose d() calls dismiss(). That
 * lambda is kept in the composer slot and is recreated only for a new state.
 */
package app.ui.dialog;

import Pc.N_2;

import b0.Q_2;
import b0.S_2;
import b0.V_2;
import b0.q_2;

import dd.l_2;
import dd.p_2;

import ed.t_2;

final class DialogContent implements p_2 {
    final p_2 $build;

    DialogContent(p_2 build) {
        this.$build = build;
    }

    public final void invoke(q_2 composer, int changed) {
        if ((changed & 11) == 2 && composer.h()) {
            composer.G();
            return;
        }
        // build is called with changed 0 on every pass that is not skipped. The state it returns
        // is the cache key for the lambda below.
        final DialogState dialogState = (DialogState) this.$build.invoke(composer, 0);
        N_2 key = N_2.a;
        composer.Q(-1469039974);
        boolean stateChanged = composer.P(dialogState);
        Object effect = composer.z();
        // The cached lambda is reused unless composer.P reports a different state or the slot
        // still holds the q_2.a.a() marker.
        if (stateChanged || effect == q_2.a.a()) {
            effect = (l_2) obj -> invoke$lambda$0(dialogState, (S_2) obj);
            composer.r(effect);
        }
        l_2 onEffect = (l_2) effect;
        composer.K();
        // The key is the constant N_2.a, so it is the same on every pass.
        V_2.a(key, onEffect, composer, 6);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((q_2) obj, ((Number) obj2).intValue());
        return N_2.a;
    }

    private static final Q_2 invoke$lambda$0(DialogState dialogState, S_2 DisposableEffect) {
        t_2.g(DisposableEffect, "$this$DisposableEffect");
        // show() runs before the DisposeEffect is created, so a state that is later disposed was
        // always shown first.
        dialogState.show();
        return new DisposeEffect(dialogState);
    }
}
